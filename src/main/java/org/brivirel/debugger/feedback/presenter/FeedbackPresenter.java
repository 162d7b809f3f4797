/*
 * The actions the feedback screen asks for: attach a view that receives results, load a saved
 * draft, copy in a picked picture, save, delete or send a draft, and detach.
 */
package org.brivirel.debugger.feedback.presenter;

import android.net.Uri;

import org.brivirel.debugger.feedback.Draft;
import org.brivirel.debugger.feedback.view.FeedbackView;

public interface FeedbackPresenter {

    void attachView(FeedbackView view);

    void start();

    void loadPicture(Uri uri);

    /**
     * 0 saves the draft, 1 deletes the saved draft and its pictures, 2 sends it.
     */
    void handleDraft(int action, Draft draft);

    void destroy();
}
