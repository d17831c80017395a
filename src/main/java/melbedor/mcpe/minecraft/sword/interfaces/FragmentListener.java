/*
 * Callback for swapping the shown fragment, named by its class name, optionally onto the back
 * stack.
 */
package melbedor.mcpe.minecraft.sword.interfaces;

public interface FragmentListener {

	void changeFragment(String fragmentClass, boolean addToBackStack, String id, String key);

}
