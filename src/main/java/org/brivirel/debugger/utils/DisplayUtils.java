package org.brivirel.debugger.utils;

import android.content.Context;

public final class DisplayUtils {

    /**
     * Whole pixels for dp at the screen's density: 58dp at density 3.0 is 174px.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
