/*
 * Forwards the draft taken at submit time to the activity's presenter as a send request.
 */
package org.brivirel.debugger.feedback;

public class DraftCallback {
    private final FeedbackActivity activity;

    public DraftCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    public void onDraft(Draft draft) {
        // 2: send the draft
        activity.presenter.handleDraft(2, draft);
    }
}
