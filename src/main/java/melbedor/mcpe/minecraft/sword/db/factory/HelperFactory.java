/*
 * Static holder for the process-wide DatabaseHelper. setHelper obtains the helper through
 * ORMLite's OpenHelperManager, and getHelper hands that same instance to every caller. getHelper
 * returns null until setHelper has run.
 */
package melbedor.mcpe.minecraft.sword.db.factory;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import melbedor.mcpe.minecraft.sword.db.DatabaseHelper;

/**
 * Holds the app's one DatabaseHelper; App sets it when the process starts.
 */
public class HelperFactory {

    private static DatabaseHelper databaseHelper;

    public static DatabaseHelper getHelper() {
        return databaseHelper;
    }

    public static void setHelper(Context context) {
        // OpenHelperManager counts each getHelper call, and releaseHelper balances one. After the
        // final release this must run again before the helper is used, as DatabaseHelperTest does.
        databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }
}
