/*
 * Receives the presenter's results. onSubmitResult covers failure, a sent id, a restored draft and
 * a new picture, told apart by which arguments are null, and it may be called from a worker
 * thread.
 */
package org.brivirel.debugger.feedback.view;

import android.graphics.Bitmap;

import org.brivirel.debugger.feedback.Draft;
import org.brivirel.debugger.feedback.presenter.FeedbackPresenter;

public interface FeedbackView {

    void setPresenter(FeedbackPresenter presenter);

    void showMessage(boolean success, String message);

    void onSubmitResult(boolean success, String feedbackId, Draft draft, String file,
                        Bitmap thumbnail);
}
