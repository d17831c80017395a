/*
 * ORMLite DAO for TabItem rows with four reads: the whole table, one tab by its idTabItem text,
 * the tabs of a screen, and the rows linked to a tab through the tab_item column. The single
 * lookup returns null when nothing matches, and the list queries return an empty list.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.elements.TabItem;

import java.sql.SQLException;
import java.util.List;

public class TabItemDAO extends BaseDaoImpl<TabItem, Integer>{

    public TabItemDAO(ConnectionSource connectionSource, Class<TabItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItem> getAllTabItems() throws SQLException {
        return queryForAll();
    }

    /**
     * The string id is matched against idTabItem, not the Integer key, and only the first match is
     * returned.
     */
    public TabItem getTab(String id) throws SQLException {
        QueryBuilder<TabItem, Integer> qb = queryBuilder();
        qb.where().like("idTabItem", id);
        PreparedQuery<TabItem> preparedQuery = qb.prepare();
        return queryForFirst(preparedQuery);
    }

    public List<TabItem> getTabsFromScreen(int screenID) throws SQLException {
        QueryBuilder<TabItem, Integer> qb = queryBuilder();
        qb.where().like("screen", screenID);
        PreparedQuery<TabItem> preparedQuery = qb.prepare();
        return query(preparedQuery);
    }

    /**
     * Filters on tab_item, a different column from the screen column used by getTabsFromScreen.
     */
    public List<TabItem> getItemsFromTab(int tabID) throws SQLException {
        QueryBuilder<TabItem, Integer> qb = queryBuilder();
        qb.where().like("tab_item", tabID);
        PreparedQuery<TabItem> preparedQuery = qb.prepare();
        return query(preparedQuery);
    }
}
