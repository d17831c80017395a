/*
 * Stores one image name as an ORMLite row owned either by a TabItem or by a Screen, each linked
 * through its own foreign column. Each constructor sets one owner and leaves the other null, and
 * getName returns the stored name.
 */
package melbedor.mcpe.minecraft.sword.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import melbedor.mcpe.minecraft.sword.db.tables.elements.TabItem;
import melbedor.mcpe.minecraft.sword.db.tables.screens.Screen;

/**
 * Класс, который описывает изображение вкладки или страницы
 */
public class Image {
    /**
     * The owner columns are named "Screen" and "TabItem" with capitals, so queries must use these
     * constants.
     */
    public static final String NAME_FIELD_SCREEN = "Screen";
    public static final String NAME_FIELD_NAME = "name";
    public static final String NAME_FIELD_ID = "TabItem";

    @DatabaseField(generatedId = true)
    private int Id;
    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private TabItem tabItem;
    @DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
    private String name;

    @DatabaseField(columnName = NAME_FIELD_SCREEN, foreign = true)
    private Screen screen;

    /**
     * Used by ORMLite when reading rows; both owners are then filled from the columns.
     */
    public Image()
    {

    }

    public Image(TabItem tabItem, String name)
    {
        this.tabItem = tabItem;
        this.name = name;
    }

    public Image(Screen screen, String name)
    {
        this.screen = screen;
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
