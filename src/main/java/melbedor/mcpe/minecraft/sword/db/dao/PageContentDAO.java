/*
 * ORMLite DAO for PageContent rows that can read the whole table or only the rows that belong to
 * one screen.
 */
package melbedor.mcpe.minecraft.sword.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import melbedor.mcpe.minecraft.sword.db.tables.elements.PageContent;

import java.sql.SQLException;
import java.util.List;

public class PageContentDAO extends BaseDaoImpl<PageContent, Integer>{

    public PageContentDAO(ConnectionSource connectionSource, Class<PageContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<PageContent> getAllPageContents() throws SQLException {
        return queryForAll();
    }

    /**
     * Matches the screen column against screenID with LIKE and has no ordering clause, so rows
     * come back in whatever order SQLite returns them. A screen with no content gives an empty
     * list.
     */
    public List<PageContent> getPageContents(int screenID) throws SQLException {
        QueryBuilder<PageContent, Integer> qb = queryBuilder();
        qb.where().like("screen", screenID);
        PreparedQuery<PageContent> preparedQuery = qb.prepare();
        return query(preparedQuery);
    }
}
