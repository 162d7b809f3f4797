/*
 * Stores the application context statically in onCreate; getContext returns null until the
 * application has been created.
 */
package org.brivirel.debugger;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
