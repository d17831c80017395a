/*
 * ORMLite DAO for TextOptions rows that lists them all or fetches one by its numeric id column.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.options.TextOptions;

import java.sql.SQLException;
import java.util.List;

public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer>{

    public TextOptionsDAO(ConnectionSource connectionSource, Class<TextOptions> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TextOptions> getAllTextOptions() throws SQLException {
        return queryForAll();
    }

    /**
     * Queries the id column through LIKE and returns the first matching row, or null when no row
     * has that id; for example, id 3 returns the row whose id is 3.
     */
    public TextOptions getTextOptions(int id) throws SQLException {
        QueryBuilder<TextOptions, Integer> qb = queryBuilder();
        qb.where().like("id", id);
        PreparedQuery<TextOptions> preparedQuery = qb.prepare();
        return queryForFirst(preparedQuery);
    }
}
