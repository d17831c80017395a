/*
 * Shows every stored tab under its localized name in a plain list and acts on a tap according to
 * the tab's type string. The tabs list read in onCreate is kept so that a tapped position maps
 * back to its row. An RSS tap starts RssAsyncTask with this activity passed in, and the results
 * come back through onLoadFinished, or through onConnectionInternet when the feed can't be
 * reached. An AUDIO tap opens the player screen.
 */
package melbedor.mcpe.minecraft.sword.activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import melbedor.mcpe.minecraft.sword.R;
import melbedor.mcpe.minecraft.sword.db.enumerations.TypeTab;
import melbedor.mcpe.minecraft.sword.db.factory.HelperFactory;
import melbedor.mcpe.minecraft.sword.db.tables.elements.TabItem;
import melbedor.mcpe.minecraft.sword.interfaces.IAsyncTask;
import melbedor.mcpe.minecraft.sword.models.rss.RSSEntry;
import melbedor.mcpe.minecraft.sword.utils.RssAsyncTask;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Launcher: lists the tabs of the database; an RSS tab loads its feed, an AUDIO tab opens the
 * player.
 */
public class MainActivity extends ListActivity implements IAsyncTask {

    private List<TabItem> tabs = new ArrayList<TabItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<String>();
        try {
            // On a SQLException the field keeps its empty starting list, so the screen shows no
            // rows instead of failing.
            tabs = HelperFactory.getHelper().getTabItemDao().getAllTabItems();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Names are added in the same order as tabs, so list position i always refers to
        // tabs.get(i).
        for (TabItem tab : tabs) {
            names.add(tab.getName().getText());
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        TabItem tab = tabs.get(position);
        // Every stored type must be the name of a TypeTab constant, because valueOf throws
        // IllegalArgumentException otherwise. A LIST tab matches no case here and does nothing.
        switch (TypeTab.valueOf(tab.getType())) {
            case RSS:
                // For RSS tabs getValue holds the feed address, as the tests' tabs show.
                new RssAsyncTask(tab.getValue(), this, this).execute();
                break;
            case AUDIO:
                startActivity(new Intent(this, MediaPlayerActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFinished(List<RSSEntry> entries) {
        // Only the titles are shown. The dialog has no click listener, so tapping an entry just
        // closes it.
        String[] titles = new String[entries.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = entries.get(i).getTitle();
        }
        new AlertDialog.Builder(this).setItems(titles, null).show();
    }

    @Override
    public void onConnectionInternet() {
        Toast.makeText(this, R.string.no_connection, Toast.LENGTH_LONG).show();
    }
}
