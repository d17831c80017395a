/*
 * Stores one translation of a text as an ORMLite row: a shared textID key, a language code, a
 * default flag and the text itself, with a generated Id. Other classes look rows up by key and
 * language and also build unsaved instances that carry a raw string in text.
 */
package melbedor.mcpe.minecraft.sword.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Класс, который описывает текст на разных языках
 */
public class Text {

    /*id текста*/
    @DatabaseField(columnName = "textID", dataType = DataType.STRING)
    private String textID;

    /*По умолчанию*/
    @DatabaseField(columnName = "default", dataType = DataType.BOOLEAN)
    private boolean isDefault;

    /*Используемый язык*/
    @DatabaseField(columnName = "language", dataType = DataType.STRING)
    private String language;

    /*Текст*/
    @DatabaseField(columnName = "text", dataType = DataType.STRING)
    private String text;

    @DatabaseField(generatedId = true)
    private int Id;

    /**
     * Starts with empty strings instead of nulls, so getText on an instance built here returns ""
     * rather than null.
     */
    public Text(){
        /*Внешние настройки*/
        textID = "";
        isDefault = false;
        language = "";
        text = "";
    }

    public Text(String textID, boolean isDefault, String language, String text)
    {
        this.textID = textID;
        this.isDefault = isDefault;
        this.language = language;
        this.text = text;
    }

    public String getText()
    {
        return text;
    }
}
