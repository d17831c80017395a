/*
 * ORMLite row holding only a generated id. The no-argument constructor lets the library build rows
 * when reading.
 */
package melbedor.mcpe.minecraft.sword.db.tables.options;

import com.j256.ormlite.field.DatabaseField;

/**
 * App-wide options row.
 */
public class GlobalOptions {

    @DatabaseField(generatedId = true)
    private int Id;

    public GlobalOptions()
    {

    }
}
