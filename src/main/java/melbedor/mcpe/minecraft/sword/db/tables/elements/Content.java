/*
 * Stores one styled content element as an ORMLite row: a type, a value, and font, color, size and
 * style settings, with a generated Id. getValue turns the stored value into a Text. When type is
 * "text", the value is used as a text key and looked up through the Text DAO, first for the device
 * language and then as the default text. Any other type, or a key with no match, yields a Text
 * that wraps the raw value. PageContent and TabItemContent extend this class to attach an owner.
 */
package melbedor.mcpe.minecraft.sword.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import melbedor.mcpe.minecraft.sword.db.factory.HelperFactory;
import melbedor.mcpe.minecraft.sword.db.tables.items.Text;

import java.sql.SQLException;
import java.util.Locale;

/**
 * Класс, который описывает страницу приложения на которой находятся текстовые поля
 * и элементы на экране
 */
public class Content {

    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_COLOR = "color";
    public static final String NAME_FIELD_SIZE = "size";
    public static final String NAME_FIELD_FONT = "font";
    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;
    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_COLOR, dataType = DataType.STRING)
    private String color;
    @DatabaseField(columnName = NAME_FIELD_SIZE, dataType = DataType.INTEGER)
    private int size;
    @DatabaseField(columnName = NAME_FIELD_FONT, dataType = DataType.STRING)
    private String font;
    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;

    /**
     * No-argument constructor that ORMLite uses to build instances before filling the fields from
     * the row's columns.
     */
    public Content()
    {

    }

    /**
     * The parameters put font third and color fourth, although the assignments below run in a
     * different order, so callers must follow the parameter list.
     */
    public Content(String type, String value, String font, String color, int size, String style)
    {
        this.type = type;
        this.value = value;
        this.color = color;
        this.size = size;
        this.font = font;
        this.style = style;
    }

    public int getId()
    {
        return Id;
    }

    public Text getValue()
    {
        Text db_text = null;

        // type must not be null here, as equals is called on it; a "text" type means value holds a
        // text key rather than literal text.
        if(type.equals("text"))
        {
            try {
                // Locale.getDefault().getLanguage() gives a code such as "ru" or "en"; a
                // SQLException is printed and treated like no match, leaving db_text null.
                db_text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(value, Locale.getDefault().getLanguage());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if(db_text == null){
                try {
                    // Falls back to the key's default text when no row exists for the current
                    // language.
                    db_text = HelperFactory.getHelper().getTextDAO().getDefaultText(value);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                if(db_text == null){
                    // With neither a localized nor a default row, the key itself is shown, wrapped
                    // in a Text with empty textID and language, so the method never returns null.
                    db_text = new Text("", false, "", value);
                }
            }
        }
        else{
            // For any non-text type the value is wrapped as is, with no database lookup.
            db_text = new Text("", false, "", value);
        }

        return db_text;
    }

    public String getColor()
    {
        return color;
    }

    public int getSize()
    {
        return size;
    }

    public String getFont()
    {
        return font;
    }

    public String getType(){
        return type;
    }

    public String getStyle()
    {
        return style;
    }
}
