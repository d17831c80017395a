/*
 * Columns shared by the tables built on it: a generated id, a foreign link to the owning Screen
 * and a free type string. The column names are public constants so that DAO queries can name them.
 */
package melbedor.mcpe.minecraft.sword.db.tables.simples;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import melbedor.mcpe.minecraft.sword.db.tables.screens.Screen;

/**
 * Base table: generated id, the owning Screen and the kind of the row (a TypeTab name).
 */
public class SimpleTable {

    public static final String NAME_FIELD_SCREEN = "screen";
    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int id;
    /**
     * With foreign = true ORMLite stores only the screen's id, so a row read back holds a Screen
     * carrying just that id. The screen may be null, as several tests create rows without one.
     */
    @DatabaseField(columnName = NAME_FIELD_SCREEN, foreign = true)
    private Screen screen;
    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;

    public SimpleTable()
    {

    }

    public SimpleTable(Screen screen, String type)
    {
        this.screen = screen;
        this.type = type;
    }

    public int getId()
    {
        return id;
    }

    public String getType()
    {
        return type;
    }
}
