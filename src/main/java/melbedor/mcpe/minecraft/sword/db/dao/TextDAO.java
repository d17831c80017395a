/*
 * ORMLite DAO for Text rows, where one textID can appear in several rows that are told apart by a
 * language column and a default flag.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.items.Text;

import java.sql.SQLException;

public class TextDAO extends BaseDaoImpl<Text, Integer> {
    public TextDAO(ConnectionSource connectionSource, Class<Text> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }


    /**
     * Both conditions must hold: textID matches id and the default column matches true. Returns
     * the first such row, or null.
     */
    public Text getDefaultText(String id) throws SQLException {
        QueryBuilder<Text, Integer> qb = queryBuilder();
        qb.where()
                .like("textID", id).and()
                .like("default", true);
        PreparedQuery<Text> preparedQuery = qb.prepare();
        return queryForFirst(preparedQuery);
    }

    /**
     * isoNotation is compared with the language column as given, so the caller must pass the code
     * in the same form in which it is stored; returns null when there is no row for that pair.
     */
    public Text getTextByLanguage(String id, String isoNotation) throws SQLException {
        QueryBuilder<Text, Integer> qb = queryBuilder();
        qb.where()
                .like("textID", id).and()
                .like("language", isoNotation);
        PreparedQuery<Text> preparedQuery = qb.prepare();
        return queryForFirst(preparedQuery);
    }

}
