/*
 * Application subclass that, after the base startup, initializes the debug manager with the shared
 * application context, but only in the process whose name matches the package name.
 */
package org.brivirel.debugger;

import org.brivirel.debugger.utils.DebugManager;
import org.brivirel.debugger.utils.ProcessUtils;

public class HybridDebuggerApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        String processName = ProcessUtils.getCurrentProcessName();
        // Only initialize in the main process
        if (getPackageName().equals(processName)) {
            DebugManager.getInstance().init(BaseApplication.getContext());
        }
    }
}
