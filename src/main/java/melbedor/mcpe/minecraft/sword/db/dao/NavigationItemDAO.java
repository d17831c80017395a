/*
 * ORMLite DAO for NavigationItem rows with Integer keys, built by DatabaseHelper on its connection
 * source. Its single added method reads every row and gives an empty list when the table has none.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.elements.NavigationItem;

import java.sql.SQLException;
import java.util.List;

public class NavigationItemDAO extends BaseDaoImpl<NavigationItem, Integer>{

    public NavigationItemDAO(ConnectionSource connectionSource,
                             Class<NavigationItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<NavigationItem> getAllNavigationItems() throws SQLException {
        return queryForAll();
    }
}
