/*
 * Converts density-independent pixels to device pixels using the screen's density factor.
 */
package org.brivirel.debugger.utils;

import android.content.Context;

public final class DisplayUtils {

    // Rounded pixels: 58dp at density 3.0 is 174px.
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
