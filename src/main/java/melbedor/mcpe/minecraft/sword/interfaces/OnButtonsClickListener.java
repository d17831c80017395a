/*
 * Playback commands that the notification button receiver sends to the player.
 */
package melbedor.mcpe.minecraft.sword.interfaces;

public interface OnButtonsClickListener {
	public void startPlay();

	public void stopPlay();

	public void next();

	public void back();

	public void pause();
}
