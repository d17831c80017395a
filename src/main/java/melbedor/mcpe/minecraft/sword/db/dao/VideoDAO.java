/*
 * ORMLite DAO for Video rows that lists every video or finds one by its idVideo text.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.items.Video;

import java.sql.SQLException;
import java.util.List;

public class VideoDAO extends BaseDaoImpl<Video, Integer>{

    public VideoDAO(ConnectionSource connectionSource, Class<Video> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<Video> getAllVideos() throws SQLException {
        return queryForAll();
    }

    /**
     * Returns the first row whose idVideo matches id under LIKE, or null; when several rows share
     * an idVideo, only one of them is returned.
     */
    public Video getVideo(String id) throws SQLException {
        QueryBuilder<Video, Integer> qb = queryBuilder();
        qb.where().like("idVideo", id);
        PreparedQuery<Video> preparedQuery = qb.prepare();
        return queryForFirst(preparedQuery);
    }
}
