/*
 * Click listener for the add-picture button that passes the click on to the activity's pickImage.
 */
package org.brivirel.debugger.feedback;

import android.view.View;

public class ImagePickCallback implements View.OnClickListener {
    private final FeedbackActivity activity;

    public ImagePickCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage();
    }
}
