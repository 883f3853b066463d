/*
 * Application subclass that records itself as a static instance when the process starts and hands
 * out one lazily built DatabaseAccess to any caller.
 */
package com.renlenix.duae.qunoot;

import android.app.Application;
import android.content.Context;

import com.renlenix.duae.qunoot.database.DatabaseAccess;

public class AppController extends Application {

    private static AppController mInstance;
    private DatabaseAccess databaseAccess;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public synchronized DatabaseAccess getDatabaseAccess() {
        // Synchronized, so two first callers can't each build a helper; later calls reuse the same
        // one.
        if (databaseAccess == null) {
            databaseAccess = new DatabaseAccess(this);
        }
        return databaseAccess;
    }
}
