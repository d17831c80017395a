/*
 * ORMLite DAO for TabItemContent rows, handed out by DatabaseHelper.getTabContentsDao. It lists
 * all contents or only those attached to one tab item.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.elements.TabItemContent;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO extends BaseDaoImpl<TabItemContent, Integer>{

    public TabContentDAO(ConnectionSource connectionSource, Class<TabItemContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TabItemContent> getAllTabContents() throws SQLException {
        return queryForAll();
    }

    /**
     * Selects every row whose tab column matches tabItemID under LIKE, with no ordering clause; a
     * tab item without content gives an empty list, not null.
     */
    public List<TabItemContent> getTabItemContents(int tabItemID) throws SQLException {
        QueryBuilder<TabItemContent, Integer> qb = queryBuilder();
        qb.where().like("tab", tabItemID);
        PreparedQuery<TabItemContent> preparedQuery = qb.prepare();
        return query(preparedQuery);
    }
}
