/*
 * Holds the arguments of one FeedbackView.onSubmitResult call. When run, it acts on the first case
 * that applies: a failure toast, the success view, a draft restore or a new picture.
 */
package org.brivirel.debugger.feedback;

import android.graphics.Bitmap;
import android.widget.Toast;

import org.brivirel.debugger.R;

public class ResultRunnable implements Runnable {
    private final FeedbackActivity activity;
    private final boolean success;
    private final String feedbackId;
    private final Bitmap thumbnail;
    private final String file;
    private final Draft draft;

    public ResultRunnable(FeedbackActivity activity, boolean success, String feedbackId,
                          Bitmap thumbnail, String file, Draft draft) {
        this.activity = activity;
        this.success = success;
        this.feedbackId = feedbackId;
        this.thumbnail = thumbnail;
        this.file = file;
        this.draft = draft;
    }

    @Override
    public void run() {
        // The order matters. A send that succeeds passes both an id and its draft, so it shows the
        // success view. A failed send also passes the draft but only shows the toast, so the form
        // keeps its text.
        if (!success) {
            Toast.makeText(activity, R.string.toast_submit_failed, Toast.LENGTH_SHORT).show();
        } else if (feedbackId != null) {
            activity.showSuccessView();
        } else if (draft != null) {
            activity.restoreDraft(draft);
        } else if (file != null) {
            activity.addPicture(file, thumbnail);
        }
    }
}
