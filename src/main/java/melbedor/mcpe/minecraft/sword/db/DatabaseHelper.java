/*
 * Owns the SQLite database file through ORMLite. It creates the thirteen entity tables on first
 * open, rebuilds them when the schema version rises, and hands out one DAO per entity. Each getter
 * builds its DAO on first use from the helper's connection source and caches it in a field, so
 * later calls return the same instance until close clears every cached DAO. A new entity needs a
 * matching createTable call, dropTable call, field, getter and close reset to stay consistent with
 * the rest.
 */
package melbedor.mcpe.minecraft.sword.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import melbedor.mcpe.minecraft.sword.db.dao.ButtonStyleDAO;
import melbedor.mcpe.minecraft.sword.db.dao.GlobalOptionsDAO;
import melbedor.mcpe.minecraft.sword.db.dao.ImageDAO;
import melbedor.mcpe.minecraft.sword.db.dao.NavigationDAO;
import melbedor.mcpe.minecraft.sword.db.dao.NavigationItemDAO;
import melbedor.mcpe.minecraft.sword.db.dao.PageContentDAO;
import melbedor.mcpe.minecraft.sword.db.dao.ScreenDAO;
import melbedor.mcpe.minecraft.sword.db.dao.SoundDAO;
import melbedor.mcpe.minecraft.sword.db.dao.TabContentDAO;
import melbedor.mcpe.minecraft.sword.db.dao.TabItemDAO;
import melbedor.mcpe.minecraft.sword.db.dao.TextDAO;
import melbedor.mcpe.minecraft.sword.db.dao.TextOptionsDAO;
import melbedor.mcpe.minecraft.sword.db.dao.VideoDAO;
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

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * The file name passed to the platform helper; changing it opens a new, empty database instead
     * of the existing one.
     */
    private static final String DATABASE_NAME = "database.db";
    /**
     * Raising this number makes the platform call onUpgrade on devices holding an older file, and
     * that drops and recreates every table, losing the stored rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    /// The DAO objects
    private TabItemDAO tabDao = null;
    /**
     * Like tabDao above, each cached DAO field starts null, is filled by its getter on first call
     * and is set back to null by close.
     */
    private PageContentDAO contentDao = null;
    private GlobalOptionsDAO globalOptionsDao = null;
    private NavigationDAO navigationDao = null;
    private NavigationItemDAO navigationItemDao = null;
    private ScreenDAO screenDao = null;
    private SoundDAO soundDao = null;
    private TabContentDAO tabContentDao = null;
    private TextOptionsDAO textOptionsDao = null;
    private VideoDAO videoDao = null;
    private ImageDAO imageDao = null;
    private ButtonStyleDAO buttonStyleDAO = null;
    private TextDAO textDAO = null;

    /**
     * Passing null as the cursor factory selects the platform default.
     */
    public DatabaseHelper(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file is first created, and again from onUpgrade after all tables are
     * dropped. Each table's columns come from the ORMLite annotations of its entity class.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connection) {
        try {
            TableUtils.createTable(connection, Sound.class);
            TableUtils.createTable(connection, Video.class);
            TableUtils.createTable(connection, PageContent.class);
            TableUtils.createTable(connection, Navigation.class);
            TableUtils.createTable(connection, NavigationItem.class);
            TableUtils.createTable(connection, Screen.class);
            TableUtils.createTable(connection, TextOptions.class);
            TableUtils.createTable(connection, GlobalOptions.class);
            TableUtils.createTable(connection, TabItem.class);
            TableUtils.createTable(connection, TabItemContent.class);
            TableUtils.createTable(connection, Image.class);
            TableUtils.createTable(connection, ButtonStyle.class);
            TableUtils.createTable(connection, Text.class);
        } catch (SQLException e) {
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            // SQLiteOpenHelper callbacks cannot throw the checked SQLException, so the failure is
            // rethrown unchecked and the open request that triggered creation fails rather than
            // going on with missing tables.
            throw new RuntimeException(e);
        }
    }


    /**
     * Upgrades use drop-and-recreate: every row in all thirteen tables is discarded whatever
     * oldVer and newVer are, and oldVer is used only in the log message.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connection, int oldVer, int newVer) {
        try {
            // The true flag makes ORMLite ignore errors, so a table missing from the old file does
            // not stop the other tables from being dropped.
            TableUtils.dropTable(connection, TabItem.class, true);
            TableUtils.dropTable(connection, PageContent.class, true);
            TableUtils.dropTable(connection, Navigation.class, true);
            TableUtils.dropTable(connection, NavigationItem.class, true);
            TableUtils.dropTable(connection, Screen.class, true);
            TableUtils.dropTable(connection, Sound.class, true);
            TableUtils.dropTable(connection, TabItemContent.class, true);
            TableUtils.dropTable(connection, TextOptions.class, true);
            TableUtils.dropTable(connection, Video.class, true);
            TableUtils.dropTable(connection, GlobalOptions.class, true);
            TableUtils.dropTable(connection, Image.class, true);
            TableUtils.dropTable(connection, ButtonStyle.class, true);
            TableUtils.dropTable(connection, Text.class, true);
            // Reuses onCreate so the rebuilt schema matches a fresh install.
            onCreate(db, connection);
        } catch (SQLException e) {
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
            // Rethrown unchecked for the same reason as in onCreate.
            throw new RuntimeException(e);
        }
    }

    /**
     * Every getter follows the same pattern: it builds the DAO on first call from
     * getConnectionSource(), stores it, and returns the stored one afterwards. If construction
     * throws SQLException the field stays null, so the next call tries again.
     */
    public ButtonStyleDAO getButtonStyleDao() throws SQLException {
        if (buttonStyleDAO == null) {
            buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(), ButtonStyle.class);
        }
        return buttonStyleDAO;
    }

    /**
     * Serves tab lookups by string id, by screen and by the tab_item column.
     */
    public TabItemDAO getTabItemDao() throws SQLException {
        if (tabDao == null) {
            tabDao = new TabItemDAO(getConnectionSource(), TabItem.class);
        }
        return tabDao;
    }

    public PageContentDAO getPageContentDao() throws SQLException {
        if (contentDao == null) {
            contentDao = new PageContentDAO(getConnectionSource(), PageContent.class);
        }
        return contentDao;
    }

    /**
     * GlobalOptionsDAO's only added query returns the whole table.
     */
    public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException {
        if (globalOptionsDao == null) {
            globalOptionsDao = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
        }
        return globalOptionsDao;
    }

    ///GETTER for DAO

    public NavigationDAO getNavigationDao() throws SQLException {
        // Navigation rows have no filtered query of their own; callers get the full list through
        // getAllNavigations.
        if (navigationDao == null) {
            navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
        }
        return navigationDao;
    }

    public NavigationItemDAO getNavigationItemDao() throws SQLException {
        if (navigationItemDao == null) {
            navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
        }
        return navigationItemDao;
    }

    /**
     * Screens are looked up through this DAO by their idScreen text rather than by the Integer
     * key.
     */
    public ScreenDAO getScreenDao() throws SQLException {
        if (screenDao == null) {
            screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
        }
        return screenDao;
    }

    public SoundDAO getSoundDao() throws SQLException {
        if (soundDao == null) {
            soundDao = new SoundDAO(getConnectionSource(), Sound.class);
        }
        return soundDao;
    }

    /**
     * Returns the DAO for TabItemContent rows, which are filtered by the tab column.
     */
    public TabContentDAO getTabContentsDao() throws SQLException {
        if (tabContentDao == null) {
            tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
        }
        return tabContentDao;
    }

    public TextOptionsDAO getTextOptionsDao() throws SQLException {
        if (textOptionsDao == null) {
            textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
        }
        return textOptionsDao;
    }

    public VideoDAO getVideoDao() throws SQLException {
        if (videoDao == null) {
            videoDao = new VideoDAO(getConnectionSource(), Video.class);
        }
        return videoDao;
    }

    public ImageDAO getImageDao() throws SQLException {
        if (imageDao == null) {
            imageDao = new ImageDAO(getConnectionSource(), Image.class);
        }
        return imageDao;
    }

    /**
     * Text rows are fetched per textID, either the default row or the row for a language.
     */
    public TextDAO getTextDAO() throws SQLException {
        if (textDAO == null) {
            textDAO = new TextDAO(getConnectionSource(), Text.class);
        }
        return textDAO;
    }

    @Override
    public void close() {
        // The parent helper closes first. Nulling the cached DAOs afterwards makes the getters
        // build fresh DAOs on their next call instead of handing back the old instances.
        super.close();
        tabDao = null;
        tabContentDao = null;
        contentDao = null;
        globalOptionsDao = null;
        navigationDao = null;
        navigationItemDao = null;
        screenDao = null;
        soundDao = null;
        textOptionsDao = null;
        videoDao = null;
        imageDao = null;
        buttonStyleDAO = null;
        textDAO = null;
    }

}
