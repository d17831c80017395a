package melbedor.mcpe.minecraft.sword.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

import melbedor.mcpe.minecraft.sword.db.tables.screens.Screen;

/**
 * Класс, который описывает страницу приложения на которой находятся текстовые поля
 * и элементы на экране
 */
public class PageContent extends Content{

    /**
     * Foreign key to the Screen that shows this content.
     */
    public static final String NAME_FIELD_ID = "screen";

    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private Screen screen;

    public PageContent()
    {

    }

    /**
     * Arguments after screen go to Content in its own order.
     */
    public PageContent(Screen screen, String type, String value, String font, String color, int size, String style){
        super(type, value, font, color, size, style);

        this.screen = screen;
    }
}
