/*
 * Starts the main screen with FLAG_ACTIVITY_CLEAR_TOP, so if an instance is already in the task,
 * the activities above it are closed and that instance comes to the front.
 */
package org.brivirel.debugger.feedback;

import android.content.Intent;
import android.view.View;

import org.brivirel.debugger.HybridMainActivity;

public class HomeClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    public HomeClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, HybridMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
