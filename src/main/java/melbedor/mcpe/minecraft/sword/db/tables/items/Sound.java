/*
 * Stores one audio entry as an ORMLite row with a string id, a value and a title key. getTitle
 * turns the title key into a Text for the device language, falling back to the default text and
 * then to the key itself.
 */
package melbedor.mcpe.minecraft.sword.db.tables.items;

import com.j256.ormlite.field.DatabaseField;

import melbedor.mcpe.minecraft.sword.db.factory.HelperFactory;

import java.sql.SQLException;
import java.util.Locale;

/**
 * Класс, который описывает аудиозаписи вкладки
 */
public class Sound {

    public static final String NAME_FIELD_ID = "idSound";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_TITLE = "title";

    @DatabaseField(generatedId = true)
    private int Id;
    /**
     * These columns give no dataType, so ORMLite infers it from the String field type.
     */
    @DatabaseField(columnName = NAME_FIELD_ID)
    private String idSound;
    @DatabaseField(columnName = NAME_FIELD_VALUE)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_TITLE)
    private String title;

    public Sound(){}

    public Sound(String idSound, String value, String title)
    {
        this.idSound = idSound;
        this.value = value;
        this.title = title;
    }

    public String getSoundId()
    {
        return idSound;
    }

    public void setSoundId(String id)
    {
        idSound = id;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * SQLExceptions from either lookup are printed and treated as no match. If both lookups find
     * nothing, title is wrapped in a Text with empty textID and language, so the result is never
     * null.
     */
    public Text getTitle() {
        Text db_text = null;

        try {
            db_text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(title, Locale.getDefault().getLanguage());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if(db_text == null){
            try {
                db_text = HelperFactory.getHelper().getTextDAO().getDefaultText(title);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if(db_text == null){
                db_text = new Text("", false, "", title);
            }
        }

        return  db_text;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
