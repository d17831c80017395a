/*
 * Reads ButtonStyle rows through ORMLite. Besides the inherited create, read, update and delete
 * methods, it adds a lookup of one style by its styleID text.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.options.ButtonStyle;

import java.sql.SQLException;

public class ButtonStyleDAO extends BaseDaoImpl<ButtonStyle, Integer>{

    public ButtonStyleDAO(ConnectionSource connectionSource, Class<ButtonStyle> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Filters with SQL LIKE on styleID and returns the first match, or null when nothing matches;
     * a "%" or "_" inside id acts as a wildcard.
     */
    public ButtonStyle getButtonStyle(String id) throws SQLException {
        QueryBuilder<ButtonStyle, Integer> qb = queryBuilder();
        qb.where().like("styleID", id);
        PreparedQuery<ButtonStyle> preparedQuery = qb.prepare();
        return queryForFirst(preparedQuery);
    }
}
