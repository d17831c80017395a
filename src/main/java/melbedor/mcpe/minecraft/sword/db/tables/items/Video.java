/*
 * Stores one video entry as an ORMLite row with a string id and value, plus a title and a
 * description held as foreign TextOptions and set after construction. Both getters re-read the
 * full TextOptions through the DAO by the stored id.
 */
package melbedor.mcpe.minecraft.sword.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import melbedor.mcpe.minecraft.sword.db.factory.HelperFactory;
import melbedor.mcpe.minecraft.sword.db.tables.options.TextOptions;

import java.sql.SQLException;

/**
 * Класс, который описывает видеозаписи вкладки
 */
public class Video {

    public static final String NAME_FIELD_ID = "idVideo";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_DESCRIPTION = "description";

    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String idVideo;
    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;
    /**
     * Foreign with no auto refresh, so a row loaded from the database carries only the TextOptions
     * id.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;
    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptions description;


    public Video(){}

    public Video(String id, String value)
    {
        this.idVideo = id;
        this.value = value;
    }

    public void setTitle(TextOptions title)
    {
        this.title = title;
    }

    /**
     * title must be set before this call, because its id is read with no null check; a
     * SQLException passes to the caller.
     */
    public TextOptions getTitle() throws SQLException
    {
        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());
    }

    public void setDescription(TextOptions description)
    {
        this.description = description;
    }

    /**
     * Has the same precondition as getTitle, here for description.
     */
    public TextOptions getDescription() throws SQLException {
        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(description.getID());
    }

    public String getVideoId()
    {
        return idVideo;
    }

    public String getValue()
    {
        return value;
    }
}
