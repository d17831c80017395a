/*
 * Exercises DatabaseHelper against a Robolectric database. It checks that every DAO's table
 * exists, that onUpgrade drops data, and that the helper can be released and reopened. It also
 * checks that each lookup query returns only matching rows, that text keys resolve by device
 * language with fallbacks, and that foreign links survive a write and read. Each test starts with
 * the helper App opened for that test's application and releases it afterwards, so exact row
 * counts hold.
 */
package melbedor.mcpe.minecraft.sword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import melbedor.mcpe.minecraft.sword.db.DatabaseHelper;
import melbedor.mcpe.minecraft.sword.db.factory.HelperFactory;
import melbedor.mcpe.minecraft.sword.db.tables.elements.Content;
import melbedor.mcpe.minecraft.sword.db.tables.elements.NavigationItem;
import melbedor.mcpe.minecraft.sword.db.tables.elements.PageContent;
import melbedor.mcpe.minecraft.sword.db.tables.elements.TabItem;
import melbedor.mcpe.minecraft.sword.db.tables.elements.TabItemContent;
import melbedor.mcpe.minecraft.sword.db.tables.items.Image;
import melbedor.mcpe.minecraft.sword.db.tables.items.Sound;
import melbedor.mcpe.minecraft.sword.db.tables.items.Text;
import melbedor.mcpe.minecraft.sword.db.tables.items.Video;
import melbedor.mcpe.minecraft.sword.db.tables.options.ButtonStyle;
import melbedor.mcpe.minecraft.sword.db.tables.options.GlobalOptions;
import melbedor.mcpe.minecraft.sword.db.tables.options.TextOptions;
import melbedor.mcpe.minecraft.sword.db.tables.screens.Navigation;
import melbedor.mcpe.minecraft.sword.db.tables.screens.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Taken once per test object. The first test swaps the factory's helper midway, so after that
     * point it reads HelperFactory again instead of this field.
     */
    private final DatabaseHelper helper = HelperFactory.getHelper();

    @After
    public void tearDown() {
        // Balances the getHelper in App.onCreate. OpenHelperManager closes the helper when its
        // count reaches zero.
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void createsTablesRebuildsThemOnUpgradeAndReopensAfterClose() throws SQLException {
        // One DAO per table class. A table added to the helper also needs its DAO in this list, or
        // nothing checks that it was created.
        List<Dao<?, ?>> daos = Arrays.<Dao<?, ?>>asList(helper.getButtonStyleDao(), helper.getTabItemDao(),
                helper.getPageContentDao(), helper.getGlobalOptionsDao(), helper.getNavigationDao(),
                helper.getNavigationItemDao(), helper.getScreenDao(), helper.getSoundDao(),
                helper.getTabContentsDao(), helper.getTextOptionsDao(), helper.getVideoDao(),
                helper.getImageDao(), helper.getTextDAO());
        for (Dao<?, ?> dao : daos) {
            assertTrue(dao.isTableExists());
        }
        // One row written before the upgrade gives the count something to lose.
        helper.getSoundDao().create(new Sound("s1", "one.mp3", "t1"));
        assertEquals(1, helper.getSoundDao().getAllSounds().size());

        // Called directly with versions 1 to 2. The count falling from 1 to 0 shows the upgrade
        // rebuilds the tables and keeps no rows.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);
        assertEquals(0, helper.getSoundDao().getAllSounds().size());
        helper.getSoundDao().create(new Sound("s2", "two.mp3", "t2"));

        // The app's way to close: OpenHelperManager calls close(), which drops the cached DAOs.
        Dao<Sound, Integer> before = helper.getSoundDao();
        OpenHelperManager.releaseHelper();
        assertNotSame(before, helper.getSoundDao());
        // Reopening through the factory reads the same database, so s2, written after the upgrade,
        // is still there.
        HelperFactory.setHelper(RuntimeEnvironment.getApplication());
        assertEquals("two.mp3", HelperFactory.getHelper().getSoundDao().getSound("s2").getValue());
    }

    @Test
    public void queriesReturnOnlyTheirOwnRows() throws SQLException {
        // Rows are created for a second screen and tab throughout, so a query that ignored its
        // filter would return two rows and fail single().
        Screen home = new Screen("home");
        Screen other = new Screen("other");
        helper.getScreenDao().create(home);
        helper.getScreenDao().create(other);
        assertEquals(other.getId(), helper.getScreenDao().getScreen("other").getId());
        // A key with no row gives null, not an exception.
        assertNull(helper.getScreenDao().getScreen("nothing"));

        // getTab looks rows up by the second argument. The fourth is the text key behind getName,
        // and the fifth is the value.
        TabItem tab = new TabItem(home, "tab", "LIST", "n", null, null, null);
        TabItem otherTab = new TabItem(other, "otherTab", "LIST", "n", null, null, null);
        helper.getTabItemDao().create(tab);
        helper.getTabItemDao().create(otherTab);
        // This constructor takes a parent TabItem instead of a Screen, which is how
        // getItemsFromTab finds children. getTabsFromScreen(home) still returns only tab, so the
        // child does not count as a row of home.
        TabItem child = new TabItem(tab, "child", "LIST", "n", null, null, null);
        helper.getTabItemDao().create(child);
        assertEquals(child.getId(), helper.getTabItemDao().getTab("child").getId());
        assertEquals(tab.getId(), single(helper.getTabItemDao().getTabsFromScreen(home.getId())).getId());
        assertEquals(child.getId(), single(helper.getTabItemDao().getItemsFromTab(tab.getId())).getId());

        // The third argument is a text key that getValue resolves. With no Text rows here the key
        // itself comes back, so "mine" reads as mine.
        helper.getTabContentsDao().create(new TabItemContent(tab, "text", "mine", null, null, 0, null));
        helper.getTabContentsDao().create(new TabItemContent(otherTab, "text", "theirs", null, null, 0, null));
        assertEquals("mine", single(helper.getTabContentsDao().getTabItemContents(tab.getId())).getValue().getText());
        helper.getPageContentDao().create(new PageContent(home, "color", "mine", null, null, 0, null));
        helper.getPageContentDao().create(new PageContent(other, "color", "theirs", null, null, 0, null));
        assertEquals("mine", single(helper.getPageContentDao().getPageContents(home.getId())).getValue().getText());

        // Image rows can belong to a tab or to a screen. Three rows check that the tab query
        // ignores screen images and that the screen query ignores both tab images and other
        // screens.
        helper.getImageDao().create(new Image(tab, "tab.png"));
        helper.getImageDao().create(new Image(home, "home.png"));
        helper.getImageDao().create(new Image(other, "other.png"));
        assertEquals("tab.png", single(helper.getImageDao().getImagesFromTab(tab.getId())).getName());
        assertEquals("home.png", single(helper.getImageDao().getImagesFromScreen(home.getId())).getName());

        helper.getSoundDao().create(new Sound("s1", "one.mp3", "t1"));
        helper.getSoundDao().create(new Sound("s2", "two.mp3", "t2"));
        assertEquals("two.mp3", helper.getSoundDao().getSound("s2").getValue());
        // A missing sound id gives null.
        assertNull(helper.getSoundDao().getSound("s3"));
        helper.getVideoDao().create(new Video("v1", "one.mp4"));
        helper.getVideoDao().create(new Video("v2", "two.mp4"));
        assertEquals("two.mp4", helper.getVideoDao().getVideo("v2").getValue());

        // Creating flat first gives round a different id, so matching ids prove the lookup chose
        // by key rather than taking the first row.
        ButtonStyle style = new ButtonStyle("round");
        helper.getButtonStyleDao().create(new ButtonStyle("flat"));
        helper.getButtonStyleDao().create(style);
        assertEquals(style.getId(), helper.getButtonStyleDao().getButtonStyle("round").getId());
        TextOptions options = new TextOptions();
        helper.getTextOptionsDao().create(new TextOptions());
        // options is created second, so its id differs from the first row's. 99 is above any id
        // made here, which gives the not-found case.
        helper.getTextOptionsDao().create(options);
        assertEquals(options.getID(), helper.getTextOptionsDao().getTextOptions(options.getID()).getID());
        assertNull(helper.getTextOptionsDao().getTextOptions(99));

        Navigation navigation = new Navigation();
        helper.getNavigationDao().create(navigation);
        helper.getNavigationItemDao().create(new NavigationItem(navigation, "home"));
        helper.getGlobalOptionsDao().create(new GlobalOptions());
        // Counts are exact because each test starts on an empty database.
        assertEquals(1, helper.getNavigationDao().getAllNavigations().size());
        // getScreen returns the string passed when the item was built.
        assertEquals("home", single(helper.getNavigationItemDao().getAllNavigationItems()).getScreen());
        assertEquals(1, helper.getGlobalOptionsDao().getAllGlobalOptions().size());
    }

    @Test
    public void textsFollowDeviceLanguageThenDefaultThenTheId() throws SQLException {
        String language = Locale.getDefault().getLanguage();
        // True marks the default row. hello also has a row in the device language, while bye has
        // only the default.
        helper.getTextDAO().create(new Text("hello", true, "xx", "Default hello"));
        helper.getTextDAO().create(new Text("hello", false, language, "Hello"));
        helper.getTextDAO().create(new Text("bye", true, "xx", "Default bye"));

        // A text-type row resolves its key, and the device-language row wins over the default.
        assertEquals("Hello", new PageContent(null, "text", "hello", null, null, 0, null).getValue().getText());
        // A color-type row returns its key unchanged even though a Text row matches it, so
        // resolution depends on the type.
        assertEquals("hello", new PageContent(null, "color", "hello", null, null, 0, null).getValue().getText());
        // With no row in the device language, the row flagged as default is used.
        assertEquals("Default bye", new TabItem((Screen) null, "t", "LIST", "bye", null, null, null).getName().getText());
        // With no Text row at all, the key itself is returned as the title.
        assertEquals("none", new Sound("s", "one.mp3", "none").getTitle().getText());
    }

    @Test
    public void linkedRowsAreReadBack() throws SQLException {
        // Two rows give two different ids, so a title and description swapped on the way through
        // would be caught.
        TextOptions title = new TextOptions();
        TextOptions description = new TextOptions();
        helper.getTextOptionsDao().create(title);
        helper.getTextOptionsDao().create(description);

        TabItem tab = new TabItem((Screen) null, "tab", "LIST", "n", null, null, null);
        tab.setTitle(title);
        tab.setDescription(description);
        helper.getTabItemDao().create(tab);
        TabItem child = new TabItem(tab, "child", "LIST", "n", null, null, null);
        helper.getTabItemDao().create(child);
        // Read back by key, so the TextOptions links and the children below come from the
        // database, not from the objects built above.
        TabItem stored = helper.getTabItemDao().getTab("tab");
        assertEquals(title.getID(), stored.getTitle().getID());
        assertEquals(description.getID(), stored.getDescription().getID());
        // getItems returns the rows whose parent is this tab, here only child.
        assertEquals(child.getId(), single(stored.getItems()).getId());
        // Links left unset read back as null rather than as empty rows.
        assertNull(helper.getTabItemDao().getTab("child").getTitle());
        assertNull(helper.getTabItemDao().getTab("child").getDescription());

        // Video carries the same two optional links as TabItem.
        Video video = new Video("v", "v.mp4");
        video.setTitle(title);
        video.setDescription(description);
        helper.getVideoDao().create(video);
        assertEquals(title.getID(), helper.getVideoDao().getVideo("v").getTitle().getID());
        assertEquals(description.getID(), helper.getVideoDao().getVideo("v").getDescription().getID());

        // An item with no Navigation still stores its title link.
        NavigationItem item = new NavigationItem(null, "home");
        item.setTitle(description);
        helper.getNavigationItemDao().create(item);
        assertEquals(description.getID(), single(helper.getNavigationItemDao().getAllNavigationItems()).getTitle().getID());
    }

    /**
     * Asserts exactly one row, so a query that ignores its filter fails here instead of passing on
     * its first match.
     */
    private static <T> T single(List<T> rows) {
        assertEquals(1, rows.size());
        return rows.get(0);
    }
}
