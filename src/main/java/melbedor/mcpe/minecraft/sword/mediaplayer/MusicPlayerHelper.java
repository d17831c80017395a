/*
 * Holds one shared MusicPlayer in a static field: initMusicPlayer releases any earlier player and
 * builds a new one; getMusicPlayer returns null, and stopMusicPlayer throws NullPointerException,
 * until it has run.
 */
package melbedor.mcpe.minecraft.sword.mediaplayer;

import android.content.Context;

public class MusicPlayerHelper {
	private static MusicPlayer musicPlayer;

	public static void initMusicPlayer(Context context) {
		// Replaces any previous player, releasing it.
		if (musicPlayer != null) {
			musicPlayer.release();
		}
		musicPlayer = new MusicPlayer(context);
	}

	public static MusicPlayer getMusicPlayer() {
		return musicPlayer;
	}

	public static void stopMusicPlayer() {
		musicPlayer.stop();
	}
}
