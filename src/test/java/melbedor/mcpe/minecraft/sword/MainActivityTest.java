/*
 * Drives MainActivity under Robolectric with tabs written straight into the database. It covers
 * the list labels and the AUDIO tab, and an RSS tab served by a local HTTP server that is first
 * running and then stopped. It also feeds RSSParser a cut-off document. Taps go through the list
 * view and then drain the main looper, so posted work has finished before the checks.
 */
package melbedor.mcpe.minecraft.sword;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListAdapter;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sun.net.httpserver.HttpServer;

import melbedor.mcpe.minecraft.sword.activities.MainActivity;
import melbedor.mcpe.minecraft.sword.activities.MediaPlayerActivity;
import melbedor.mcpe.minecraft.sword.db.factory.HelperFactory;
import melbedor.mcpe.minecraft.sword.db.tables.elements.TabItem;
import melbedor.mcpe.minecraft.sword.db.tables.items.Text;
import melbedor.mcpe.minecraft.sword.db.tables.screens.Screen;
import melbedor.mcpe.minecraft.sword.utils.RSSParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Has a channel title before the items, so a dialog showing only First and Second also shows
     * that the channel title is skipped.
     */
    private static final String FEED = "<rss><channel><title>Feed</title>"
            + "<item><title>First</title></item><item><title>Second</title></item></channel></rss>";

    @After
    public void tearDown() {
        OpenHelperManager.releaseHelper();
    }

    private static void addTab(String name, String type, String value) throws Exception {
        // Uses the tab name as both its lookup name and its text key, so without a Text row the
        // list shows the name itself.
        HelperFactory.getHelper().getTabItemDao().create(new TabItem((Screen) null, name, type, name, value, null, null));
    }

    private static void tap(MainActivity activity, int position) {
        activity.getListView().performItemClick(null, position, position);
        // Results of the tap, such as a started task's callback, are posted to the main looper, so
        // it is idled before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheTabsByTheirLocalizedNamesAndOpensThePlayer() throws Exception {
        // A Text row in the device language makes the music tab read Music. plain has no row and
        // falls back to its key.
        HelperFactory.getHelper().getTextDAO().create(new Text("music", false, Locale.getDefault().getLanguage(), "Music"));
        addTab("music", "AUDIO", null);
        addTab("plain", "LIST", null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListAdapter rows = activity.getListAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("Music", rows.getItem(0));
        assertEquals("plain", rows.getItem(1));

        tap(activity, 1);
        // A LIST tab starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity, 0);
        assertEquals(MediaPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rssTabShowsTheFeedOrSaysThereIsNoConnection() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into the tab's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", exchange -> {
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        addTab("news", "RSS", "http://127.0.0.1:" + server.getAddress().getPort() + "/feed");
        // AsyncTask work runs on the calling thread, so the feed has been fetched when tap idles
        // the looper to deliver the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        tap(activity, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists the item titles in feed order.
        assertArrayEquals(new CharSequence[] {"First", "Second"}, shadowOf(dialog).getItems());

        // With the server stopped the same tap cannot connect, and the activity shows the
        // no-connection toast instead of a dialog.
        server.stop(0);
        tap(activity, 0);
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test(expected = SAXException.class)
    public void brokenFeedThrows() throws Exception {
        // The document ends inside an open title, so the parser reaches end of input and throws
        // SAXException rather than returning partial entries.
        new RSSParser().parse(new InputSource(new StringReader("<rss><channel><item><title>First")));
    }
}
