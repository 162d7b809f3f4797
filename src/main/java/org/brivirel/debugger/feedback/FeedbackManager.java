/*
 * Holds the feedback form's state: the text field, the row of thumbnails and the list of picture
 * paths, whose n-th entry matches the row's n-th view. It builds Draft snapshots for saving or
 * sending and restores saved text. It wires the add-picture and submit buttons to their callbacks,
 * and release unhooks both again.
 */
package org.brivirel.debugger.feedback;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.brivirel.debugger.R;
import org.brivirel.debugger.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackManager {
    private final FeedbackActivity activity;
    private final EditText textView;
    private final LinearLayout pictureRow;
    private final List<String> pictures = new ArrayList<>();

    public FeedbackManager(FeedbackActivity activity) {
        this.activity = activity;
        textView = activity.findViewById(R.id.feedback_text);
        pictureRow = activity.findViewById(R.id.picture_row);
    }

    public int getPictureCount() {
        return pictures.size();
    }

    public void addPicture(String file, Bitmap thumbnail) {
        pictures.add(file);
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(thumbnail);
        int size = DisplayUtils.dpToPx(activity, 58.0F);
        // The view is inserted at the picture's own index, so thumbnails keep pick order ahead of
        // any children the row already had.
        pictureRow.addView(imageView, pictures.size() - 1, new LinearLayout.LayoutParams(size, size));
    }

    public void restoreDraft(Draft draft) {
        // Only the text is set here; saved pictures come back one at a time through addPicture.
        textView.setText(draft.text);
    }

    public boolean hasContent() {
        return textView.length() > 0 || !pictures.isEmpty();
    }

    public Draft getDraft() {
        // The list is copied, so pictures added later don't change a draft that has already been
        // handed out.
        return new Draft(textView.getText().toString(), new ArrayList<>(pictures));
    }

    public void setImagePickCallback(ImagePickCallback callback) {
        activity.findViewById(R.id.add_picture).setOnClickListener(callback);
    }

    public void setDraftCallback(DraftCallback callback) {
        activity.findViewById(R.id.submit).setOnClickListener(v -> callback.onDraft(getDraft()));
    }

    public void release() {
        setImagePickCallback(null);
        activity.findViewById(R.id.submit).setOnClickListener(null);
    }
}
