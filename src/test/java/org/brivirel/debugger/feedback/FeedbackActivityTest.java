/*
 * Robolectric tests of the feedback screen end to end: picking pictures up to the limit, the leave
 * dialog with draft save and delete, and sending to a local HTTP server. Results from
 * FeedbackRepository's worker thread arrive asynchronously, so waitFor polls a condition while
 * running the main looper's pending tasks. Each test gets a fresh activity, since JUnit makes a
 * new instance per test, but saved drafts persist between the activities a test opens.
 */
package org.brivirel.debugger.feedback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.brivirel.debugger.HybridMainActivity;
import org.brivirel.debugger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private final FeedbackActivity activity = open();

    private static FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private static EditText text(Activity activity) {
        return activity.findViewById(R.id.feedback_text);
    }

    private File file() throws Exception {
        // The file is named .png but stays empty until a test writes to it.
        return File.createTempFile("test", ".png", activity.getCacheDir());
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // This allows up to 300 rounds of 50 ms, about 15 s, idling the main looper each time so
        // posted results run; the final assert fails if the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void pickedPictureShowsUpToFive() throws Exception {
        activity.findViewById(R.id.add_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FeedbackActivity.REQUEST_PICK_IMAGE, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        File picture = file();
        // A real 40×30 PNG, so decoding gives a thumbnail instead of the no-image failure.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> activity.pictureManager.getPictureCount() == 1);
        LinearLayout row = activity.findViewById(R.id.picture_row);
        assertNotNull(((BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable()).getBitmap());

        // Four more make five pictures, so the next add-picture click only shows the limit toast
        // and starts no picker.
        for (int i = 0; i < 4; i++) {
            activity.addPicture("picture" + i, null);
        }
        activity.findViewById(R.id.add_picture).performClick();
        assertEquals(activity.getString(R.string.toast_picture_quantity_limit),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void backAsksForContentAndDraftComesBackUntilDeleted() throws Exception {
        FeedbackActivity empty = open();
        // With no text and no pictures, back closes the screen at once without a dialog.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
        String picture = file().getPath();
        text(activity).setText("crash");
        activity.addPicture(picture, null);
        activity.findViewById(R.id.back_icon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.getWindow().getAttributes().horizontalMargin < 1);
        // Cancel keeps both the dialog's form and the activity open; a second back then shows the
        // dialog again.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_draft).performClick();
        assertTrue(activity.isFinishing());

        // A new activity reads the saved draft: the text appears at once and the picture after its
        // thumbnail is decoded on the worker.
        FeedbackActivity reopened = open();
        assertEquals("crash", text(reopened).getText().toString());
        waitFor(() -> reopened.pictureManager.getPictureCount() == 1);
        reopened.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_draft).performClick();
        assertTrue(reopened.isFinishing());
        // Deleting the draft also removes its picture files and the saved text.
        assertFalse(new File(picture).exists());
        assertFalse(open().pictureManager.hasContent());
    }

    @Test
    public void submitFailsWithoutServerThenSendsAndGoesHome() throws Exception {
        text(activity).setText("slow page");
        activity.addPicture(file().getPath(), null);
        activity.addPicture(file().getPath(), null);
        activity.findViewById(R.id.submit).performClick();
        // No server is listening yet, so the connection fails and the send ends in the failure
        // toast; the form keeps its text and pictures for a retry.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.toast_submit_failed),
                ShadowToast.getTextOfLatestToast());
        assertEquals("slow page", text(activity).getText().toString());

        File data = Files.createTempDirectory("feedback").toFile();
        File log = file();
        // A separate JVM runs FeedbackServer, which saves each received ZIP as a folder of files
        // under data and prints to the log once it listens.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/FeedbackServer.java", data.getPath()).redirectOutput(log).start();
        try {
            waitFor(() -> log.length() > 0);
            activity.findViewById(R.id.submit).performClick();
            // The success view's home button only exists once the server has answered with an id.
            waitFor(() -> activity.findViewById(R.id.back_home_btn) != null);
            File sent = data.listFiles()[0];
            // The folder holds text.txt plus the two pictures, each an empty file.
            assertEquals(3, sent.list().length);
            assertEquals("slow page",
                    new String(Files.readAllBytes(new File(sent, "text.txt").toPath())));
            activity.findViewById(R.id.back_home_btn).performClick();
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertEquals(HybridMainActivity.class.getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            activity.findViewById(R.id.back_icon).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            // The server is killed even when an assertion fails, so its port is free for later
            // runs.
            server.destroyForcibly().waitFor();
        }
    }
}
