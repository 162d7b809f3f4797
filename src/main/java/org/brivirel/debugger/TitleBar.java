/*
 * Title bar layout that looks up its back icon and title text once inflation finishes. By default,
 * back-icon taps go to the hosting activity's back handling. Given the title style, it shows the
 * icon and a title.
 */
package org.brivirel.debugger;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    public static final int STYLE_TITLE = 0;
    private Context context;
    private ImageView backIcon;
    private TextView titleView;
    private Resources resources;
    private int style;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        resources = getResources();

        style = STYLE_TITLE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // applyStyle uses these views, so it must run only after inflation has finished.
        bindViews();
    }

    private void bindViews() {
        backIcon = findViewById(R.id.back_icon);
        titleView = findViewById(R.id.title);

        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is forwarded only when the bar was built with an Activity context; otherwise taps
        // do nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back_icon) {
            ((Activity) context).onBackPressed();
        }
    }

    /**
     * Replaces this view as the back icon's listener, which stops the default back-press
     * forwarding; before inflation the call is ignored.
     */
    public void setBackListener(OnClickListener listener) {
        if (backIcon != null) {
            backIcon.setOnClickListener(listener);
        }
    }

    public void setTitleResource(int style, int title) {
        applyStyle(style, resources.getString(title));
    }

    public void setStyleOnly(int style) {
        applyStyle(style, "");
    }

    /**
     * Only STYLE_TITLE changes the views; any other style is stored but leaves visibility and text
     * as they were.
     */
    public void applyStyle(int style, String title) {
        this.style = style;
        switch (style) {
            case STYLE_TITLE:
                backIcon.setVisibility(VISIBLE);
                titleView.setText(title);
                titleView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
