/*
 * Process-wide singleton that keeps the application context derived from whatever init receives,
 * so it never holds an activity alive.
 */
package org.brivirel.debugger.utils;

import android.content.Context;

public class DebugManager {
    private static final DebugManager INSTANCE = new DebugManager();

    private Context context;

    private DebugManager() {
    }

    public static DebugManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
