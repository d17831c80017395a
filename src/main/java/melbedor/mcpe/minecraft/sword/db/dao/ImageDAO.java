/*
 * ORMLite DAO for Image rows that adds three read queries: the whole table, the images tied to a
 * tab item, and the images tied to a screen. Each one returns a list, which is empty rather than
 * null when nothing matches.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.items.Image;

import java.sql.SQLException;
import java.util.List;

public class ImageDAO extends BaseDaoImpl<Image, Integer>{

    public ImageDAO(ConnectionSource connectionSource, Class<Image> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Image> getAllImages() throws SQLException {
        return queryForAll();
    }

    /**
     * Compares the TabItem column with tabID through LIKE; for example, tabID 7 selects the rows
     * whose TabItem value is 7.
     */
    public List<Image> getImagesFromTab(int tabID) throws SQLException {
        QueryBuilder<Image, Integer> qb = queryBuilder();
        qb.where().like("TabItem", tabID);
        PreparedQuery<Image> preparedQuery = qb.prepare();
        return query(preparedQuery);
    }

    public List<Image> getImagesFromScreen(int screenID) throws SQLException {
        QueryBuilder<Image, Integer> qb = queryBuilder();
        qb.where().like("Screen", screenID);
        PreparedQuery<Image> preparedQuery = qb.prepare();
        return query(preparedQuery);
    }
}
