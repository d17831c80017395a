/*
 * Callback for opening a screen by fragment class name, optionally onto the back stack.
 */
package melbedor.mcpe.minecraft.sword.interfaces;

public interface NavigationListener {
	void openScreen(String fragmentClass, boolean addToBackStack);
}
