/*
 * ORMLite DAO for Screen rows. It lists all screens or finds one screen by its idScreen text
 * rather than by the Integer primary key.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.screens.Screen;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer>{

    public ScreenDAO(ConnectionSource connectionSource, Class<Screen> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Screen> getAllScreens() throws SQLException {
        return queryForAll();
    }

    /**
     * Returns only the first row matched under LIKE, or null when none match, so when several rows
     * share an idScreen value only one of them is returned.
     */
    public Screen getScreen(String id) throws SQLException {
        QueryBuilder<Screen, Integer> qb = queryBuilder();
        qb.where().like("idScreen", id);
        PreparedQuery<Screen> preparedQuery = qb.prepare();
        return queryForFirst(preparedQuery);
    }

}
