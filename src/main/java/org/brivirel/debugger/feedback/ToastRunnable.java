/*
 * Runnable that shows a message as a short toast over the given activity when run.
 */
package org.brivirel.debugger.feedback;

import android.widget.Toast;

public class ToastRunnable implements Runnable {
    private final FeedbackActivity activity;
    private final String message;

    public ToastRunnable(FeedbackActivity activity, boolean success, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
