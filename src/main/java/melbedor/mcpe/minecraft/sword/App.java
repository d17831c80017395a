/*
 * Application entry point whose onCreate runs before any activity, so HelperFactory already holds
 * a helper when the first screen reads it.
 */
package melbedor.mcpe.minecraft.sword;

import android.app.Application;

import melbedor.mcpe.minecraft.sword.db.factory.HelperFactory;

/**
 * Opens the database once for every screen of the process.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HelperFactory.setHelper(getApplicationContext());
    }
}
