/*
 * ORMLite DAO for Navigation rows with Integer keys. Besides the inherited create, update and
 * delete operations, it adds only a full-table read, which returns an empty list when the table is
 * empty.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.screens.Navigation;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer>{

    public NavigationDAO(ConnectionSource connectionSource,
                         Class<Navigation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Navigation> getAllNavigations() throws SQLException {
        return queryForAll();
    }
}
