/*
 * Click listener that only finishes the feedback activity it was built with.
 */
package org.brivirel.debugger.feedback;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    public BackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
