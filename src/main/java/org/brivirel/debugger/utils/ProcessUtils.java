/*
 * Finds the current process name, from the platform on Android P and later and from /proc on older
 * versions.
 */
package org.brivirel.debugger.utils;

import android.app.Application;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class ProcessUtils {

    // Such as "org.brivirel.debugger" in the main process.
    public static String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            String line = reader.readLine();
            // cmdline holds NUL-separated arguments with no newline, so readLine returns them all
            // and trim drops the trailing NUL, which sorts below a space.
            return line == null ? null : line.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
