/*
 * ORMLite row with only a generated id. The library uses the empty constructor to build rows it
 * reads.
 */
package melbedor.mcpe.minecraft.sword.db.tables.screens;

import com.j256.ormlite.field.DatabaseField;

/**
 * A navigation menu; its entries are NavigationItem rows.
 */
public class Navigation {

    @DatabaseField(generatedId = true)
    private int Id;

    public Navigation()
    {

    }
}
