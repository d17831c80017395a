/*
 * ORMLite DAO for Sound rows that lists every sound or fetches one by its idSound text.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.items.Sound;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer>{

    public SoundDAO(ConnectionSource connectionSource, Class<Sound> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Sound> getAllSounds() throws SQLException {
        return queryForAll();
    }

    /**
     * Returns the first row whose idSound matches id under LIKE, or null if none does. SQLite's
     * LIKE ignores ASCII case, so "Hit" and "hit" select the same row.
     */
    public Sound getSound(String id) throws SQLException {
        QueryBuilder<Sound, Integer> qb = queryBuilder();
        qb.where().like("idSound", id);
        PreparedQuery<Sound> preparedQuery = qb.prepare();
        return queryForFirst(preparedQuery);
    }
}
