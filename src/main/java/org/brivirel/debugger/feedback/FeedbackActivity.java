/*
 * Feedback form screen acting as the view for a presenter. onCreate creates the picture manager,
 * binds its image-pick and draft callbacks, then attaches and starts a repository-backed
 * presenter. A picked gallery image's Uri goes to the presenter, and the manager holds the added
 * pictures and the draft. Backing out with content opens a bottom dialog to save the draft, delete
 * it or cancel. Presenter messages and submit results are posted to the UI thread as runnables.
 */
package org.brivirel.debugger.feedback;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.brivirel.debugger.R;
import org.brivirel.debugger.TitleBar;
import org.brivirel.debugger.utils.DisplayUtils;
import org.brivirel.debugger.feedback.presenter.FeedbackPresenter;
import org.brivirel.debugger.feedback.presenter.FeedbackRepository;
import org.brivirel.debugger.feedback.view.FeedbackView;

public class FeedbackActivity extends AppCompatActivity
        implements FeedbackView, View.OnClickListener {
    private static final String TAG = "FeedbackActivity";

    private TitleBar titleBar;
    private Dialog exitDialog;
    protected static final int REQUEST_CAPTURE = 100;
    /**
     * 相册
     */
    protected static final int REQUEST_PICK_IMAGE = 101;
    /**
     * 最大图片数
     */
    private static final int MAX_PICTURE_COUNT = 5;

    /**
     * Created in onCreate and released in onDestroy; pickImage counts its pictures against
     * MAX_PICTURE_COUNT.
     */
    FeedbackManager pictureManager;
    protected FeedbackPresenter presenter;

    private void bindCallbacks() {
        // Must run after createManager, since it calls into the manager.
        pictureManager.setImagePickCallback(new ImagePickCallback(this));
        pictureManager.setDraftCallback(new DraftCallback(this));
    }

    final void pickImage() {
        if (pictureManager == null) {
            return;
        }
        // With five pictures already added, the pick is refused with a toast; with four, one more
        // pick is still allowed.
        if (pictureManager.getPictureCount() >= MAX_PICTURE_COUNT) {
            Toast.makeText(this, R.string.toast_picture_quantity_limit, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        pickIntent.setType("image/*");
        // A freshly built ACTION_PICK intent has no package or component, so this check passes and
        // the system chooser is shown.
        if (TextUtils.isEmpty(pickIntent.getPackage()) && pickIntent.getComponent() == null) {
            pickIntent = Intent.createChooser(pickIntent, null);
        }
        // The chosen image comes back through onActivityResult under REQUEST_PICK_IMAGE.
        startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
    }

    private void createManager() {
        pictureManager = new FeedbackManager(this);
    }

    private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    void addPicture(String file, Bitmap thumbnail) {
        pictureManager.addPicture(file, thumbnail);
    }

    void restoreDraft(Draft draft) {
        pictureManager.restoreDraft(draft);
    }

    private void showExitDialog() {
        exitDialog = new Dialog(this);
        // Inflated with a null parent because the dialog window, not a view tree, supplies the
        // layout parameters.
        View dialogContainer = LayoutInflater.from(this).inflate(R.layout.exit_save_dialog, null);
        TextView tvSaveDraft = dialogContainer.findViewById(R.id.save_draft);
        TextView tvDeleteDraft = dialogContainer.findViewById(R.id.delete_draft);
        TextView tvCancel = dialogContainer.findViewById(R.id.cancel);
        // All three buttons route to this activity's onClick, which switches on their ids.
        tvSaveDraft.setOnClickListener(this);
        tvDeleteDraft.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        exitDialog.setContentView(dialogContainer);
        // Not cancelable, so the back key and outside taps cannot close it; only the three buttons
        // dismiss it.
        exitDialog.setCancelable(false);

        Window window = exitDialog.getWindow();
        // A transparent window lets only the inflated layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = window.getAttributes();
        // horizontalMargin is a fraction of the screen width: if 16 dp is 48 px on a 1080 px wide
        // screen, the margin is 48 / 1080, about 0.044.
        lp.horizontalMargin = DisplayUtils.dpToPx(getApplicationContext(), 16.0F)
                / (float) getResources().getDisplayMetrics().widthPixels;
        // With bottom gravity, y lifts the dialog up from the bottom edge.
        lp.y = DisplayUtils.dpToPx(getApplicationContext(), 58.0F);
        window.setAttributes(lp);

        exitDialog.show();
    }

    private void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
            // Clearing the field makes later calls, such as the one in onDestroy, do nothing.
            exitDialog = null;
        }
    }

    final void showSuccessView() {
        // Swaps the form for the success layout inside the content frame; if the form view is
        // already gone, for example after an earlier call, nothing happens.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View mainView = viewGroup.findViewById(R.id.question_feedback_view);
        if (mainView != null) {
            viewGroup.removeView(mainView);

            View sucessView = LayoutInflater.from(this).inflate(R.layout.activity_send_sucess, null);
            viewGroup.addView(sucessView);

            TitleBar sucessTitle = sucessView.findViewById(R.id.title_bar);

            sucessTitle.setTitleResource(TitleBar.STYLE_TITLE, R.string.feedback_title);
            sucessTitle.setBackListener(new BackClickListener(this));

            View btnBackHome = viewGroup.findViewById(R.id.back_home_btn);

            btnBackHome.setOnClickListener(new HomeClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // 操作取消或失败
            return;
        }
        // Only gallery picks with a data Uri are handled; the Uri is handed to
        // presenter.loadPicture.
        if (requestCode == REQUEST_PICK_IMAGE && data != null) {
            Log.i(TAG, "onActivityResult: " + data.getData());
            if (data.getData() != null) {
                presenter.loadPicture(data.getData());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once when the manager has no content; otherwise the user must choose in
        // the exit dialog.
        if (pictureManager.hasContent()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_draft:
                dismissExitDialog();
                if (pictureManager != null) {
                    Draft draft = pictureManager.getDraft();
                    // 0: save the draft
                    presenter.handleDraft(0, draft);
                }
                // Calling the base back handling finishes normally and skips this class's content
                // check, which would reopen the dialog.
                super.onBackPressed();
                break;
            case R.id.delete_draft:
                dismissExitDialog();
                if (pictureManager != null) {
                    Draft draft = pictureManager.getDraft();
                    // 1: delete the draft
                    presenter.handleDraft(1, draft);
                }
                super.onBackPressed();
                break;
            case R.id.cancel:
                // Cancel only closes the dialog and keeps the user on the form.
                dismissExitDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupStatusBar();
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleResource(TitleBar.STYLE_TITLE, R.string.feedback_title);
        createManager();
        bindCallbacks();
        // setPresenter must run before attachView and start, which go through the field.
        setPresenter(new FeedbackRepository(getApplicationContext()));
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // Each release step checks for null first, so onDestroy also works when the presenter or
        // manager was never set.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        dismissExitDialog();
        releaseManager();
        super.onDestroy();
    }

    final void releaseManager() {
        if (pictureManager != null) {
            pictureManager.release();
        }
    }

    @Override
    public void setPresenter(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMessage(boolean success, String message) {
        // runOnUiThread runs the toast at once on the main thread and otherwise queues it there.
        runOnUiThread(new ToastRunnable(this, success, message));
    }

    @Override
    public void onSubmitResult(boolean success, String feedbackId, Draft draft, String file,
                               Bitmap thumbnail) {
        // Submit results take the same route, with every result value and this activity handed to
        // the runnable.
        runOnUiThread(new ResultRunnable(this, success, feedbackId, thumbnail, file, draft));
    }
}
