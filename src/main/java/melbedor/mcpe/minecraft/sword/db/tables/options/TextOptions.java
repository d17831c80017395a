/*
 * ORMLite row with only a generated id. Its column is named id so the DAO can look rows up by it,
 * and it is zero before create.
 */
package melbedor.mcpe.minecraft.sword.db.tables.options;

import com.j256.ormlite.field.DatabaseField;

/**
 * Text row linked from tabs, videos and navigation items; TextOptionsDAO finds it by "id".
 */
public class TextOptions {

    public static final String NAME_FIELD_ID = "id";

    @DatabaseField(columnName = NAME_FIELD_ID, generatedId = true)
    private int id;

    public TextOptions()
    {

    }

    public int getID()
    {
        return id;
    }
}
