/*
 * Presenter that does the feedback work itself. start replays a saved draft to the attached view,
 * loadPicture copies a picked picture into app storage, and handleDraft saves, deletes or sends.
 * Decoding, copying and uploading run on one worker thread in the order they were queued. Results
 * come back through FeedbackView.onSubmitResult or showMessage, partly from that worker thread.
 * attachView must come before start, which reads the view without a check; destroy clears the view
 * so tasks that read it afterwards return early.
 */
package org.brivirel.debugger.feedback.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;

import org.brivirel.debugger.R;
import org.brivirel.debugger.feedback.Draft;
import org.brivirel.debugger.feedback.view.FeedbackView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Keeps the draft in shared preferences and its pictures in the app's files. A feedback is POSTed
 * as a ZIP of text.txt and the pictures to feedback_server_url, which answers with its id.
 */
public class FeedbackRepository implements FeedbackPresenter {
    private final Context context;
    private final SharedPreferences drafts;
    /**
     * With one thread, tasks run one at a time in queue order; calling execute after destroy
     * throws RejectedExecutionException.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * attachView and destroy write this field while worker tasks read it, so volatile makes the
     * change visible to the worker.
     */
    private volatile FeedbackView view;

    public FeedbackRepository(Context context) {
        this.context = context;
        drafts = context.getSharedPreferences("feedback_draft", Context.MODE_PRIVATE);
    }

    // Null when the file is no image.
    private static Bitmap thumbnail(String file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        // The bitmap is center-cropped to 160×160: a 40×30 picture is scaled to about 213×160 and
        // its middle 160 columns are kept.
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, 160, 160);
    }

    @Override
    public void attachView(FeedbackView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Action 0 always writes both keys, so "text" alone marks a saved draft.
        if (drafts.contains("text")) {
            // An empty string splits to an empty array, so a draft with only text has no pictures;
            // paths must not contain newlines.
            String[] pictures = TextUtils.split(drafts.getString("pictures", ""), "\n");
            view.onSubmitResult(true, null, new Draft(drafts.getString("text", ""),
                    Arrays.asList(pictures)), null, null);
            // Thumbnails are decoded off the main thread and come back as picked pictures do.
            FeedbackView current = view;
            worker.execute(() -> {
                for (String picture : pictures) {
                    // A missing or undecodable file still arrives here, with a null thumbnail.
                    current.onSubmitResult(true, null, null, picture, thumbnail(picture));
                }
            });
        }
    }

    @Override
    public void loadPicture(Uri uri) {
        worker.execute(() -> {
            FeedbackView current = view;
            if (current == null) {
                return;
            }
            try {
                // A unique temp name in the files directory gives the draft a path the app owns
                // and deleteDraft can later remove.
                File file = File.createTempFile("picture", ".img", context.getFilesDir());
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(context.getContentResolver().openInputStream(uri), out);
                }
                Bitmap thumbnail = thumbnail(file.getPath());
                // A file that is not an image decodes to null and is reported the same way as a
                // failed copy.
                if (thumbnail == null) {
                    throw new IOException("no image: " + uri);
                }
                current.onSubmitResult(true, null, null, file.getPath(), thumbnail);
            } catch (IOException e) {
                current.showMessage(false, context.getString(R.string.toast_picture_failed));
            }
        });
    }

    @Override
    public void handleDraft(int action, Draft draft) {
        if (action == 0) {
            drafts.edit().putString("text", draft.text)
                    .putString("pictures", TextUtils.join("\n", draft.pictures)).apply();
        } else if (action == 1) {
            deleteDraft(draft);
        } else {
            // Any action value other than 0 or 1 sends, and the network work stays on the worker
            // thread.
            worker.execute(() -> send(draft));
        }
    }

    private void deleteDraft(Draft draft) {
        // This removes every key in feedback_draft, not just the two that handleDraft writes. The
        // results of the file deletes below are ignored, so missing files are skipped silently.
        drafts.edit().clear().apply();
        for (String picture : draft.pictures) {
            new File(picture).delete();
        }
    }

    private void send(Draft draft) {
        FeedbackView current = view;
        if (current == null) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(context.getString(R.string.feedback_server_url)).openConnection();
            // Enabling output makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            // Closing the ZIP writes its directory and closes the request body before the response
            // is read.
            try (ZipOutputStream zip = new ZipOutputStream(connection.getOutputStream())) {
                zip.putNextEntry(new ZipEntry("text.txt"));
                zip.write(draft.text.getBytes("UTF-8"));
                for (String picture : draft.pictures) {
                    // Entries use the base file name; two pictures with the same name raise
                    // ZipException, which is an IOException, so the send fails.
                    zip.putNextEntry(new ZipEntry(new File(picture).getName()));
                    copy(new FileInputStream(picture), zip);
                }
            }
            // getInputStream throws when the server refuses.
            String feedbackId = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8")).readLine();
            // The draft and its files are removed only after the server has answered, and they
            // stay for another attempt on failure; an empty answer makes feedbackId null.
            deleteDraft(draft);
            current.onSubmitResult(true, feedbackId, draft, null, null);
        } catch (IOException e) {
            current.onSubmitResult(false, null, draft, null, null);
        }
    }

    // Closes in; out stays open for a ZIP's next entry.
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void destroy() {
        // The view is cleared first so that a task starting before shutdown returns early.
        view = null;
        worker.shutdownNow();
    }
}
