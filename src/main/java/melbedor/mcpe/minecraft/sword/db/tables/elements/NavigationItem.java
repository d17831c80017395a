/*
 * Stores one entry of a navigation bar as an ORMLite row linked to its owning Navigation, holding
 * a target screen name plus image, color and position strings that are set after construction. The
 * title is a foreign TextOptions reference, and getTitle reloads the full TextOptions through the
 * DAO by its id instead of returning the stored reference.
 */
package melbedor.mcpe.minecraft.sword.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import melbedor.mcpe.minecraft.sword.db.factory.HelperFactory;
import melbedor.mcpe.minecraft.sword.db.tables.options.TextOptions;
import melbedor.mcpe.minecraft.sword.db.tables.screens.Navigation;

import java.sql.SQLException;

public class NavigationItem {

    public static final String NAME_FIELD_ID = "navigation";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_SCREEN = "screen";

    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_SCREEN, dataType = DataType.STRING)
    private String screen;
    @DatabaseField(columnName = "image", dataType = DataType.STRING)
    private String image;
    @DatabaseField(columnName = "color", dataType = DataType.STRING)
    private String color;
    @DatabaseField(columnName = "position", dataType = DataType.STRING)
    private String position;
    /**
     * With foreign = true and no auto refresh, ORMLite fills only the id of a TextOptions loaded
     * from the database, which is why getTitle queries the DAO.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;

    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private Navigation navigation;

    public NavigationItem()
    {

    }

    /**
     * Title, image, color and position stay null until their setters are called.
     */
    public NavigationItem(Navigation navigation, String screen)
    {
        this.screen = screen;
        this.navigation = navigation;
    }

    public void setTitle(TextOptions title)
    {
        this.title = title;
    }

    public TextOptions getTitle() throws SQLException
    {
        // title must be set or loaded before this call, because its id is read with no null check;
        // a SQLException from the query passes to the caller.
        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());
    }

    public String getScreen() { return screen; }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public String getPosition()
    {
        return position;
    }

    public void setPosition(String position)
    {
        this.position = position;
    }
}
