/*
 * Builds the launcher activity under Robolectric, then prints its title, tab count and each
 * adapter row to standard output; with no assertions, the test fails only if setup or the adapter
 * throws.
 */
package melbedor.mcpe.minecraft.sword;

import android.widget.ListAdapter;

import melbedor.mcpe.minecraft.sword.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric is the host here. It starts App and the launcher MainActivity, and this
 * prints the rows that the list shows, one a line. Run by name (mvn -q test -Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // setup() carries the activity through create, start, postCreate, resume and visible, so
        // the list adapter is already set when read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListAdapter rows = activity.getListAdapter();
        // A title of Sword with three rows would print "Sword: 3 tabs".
        System.out.println(activity.getTitle() + ": " + rows.getCount() + " tabs");
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row prints through its item's toString().
            System.out.println(rows.getItem(i));
        }
    }
}
