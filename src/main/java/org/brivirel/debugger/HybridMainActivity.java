/*
 * Main screen that supplies a home pager delegate for the base activity's view pager and routes
 * the settings and platform download buttons to their own activities, leaving every other click to
 * the base class.
 */
package org.brivirel.debugger;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import org.brivirel.debugger.pager.HomePagerDelegate;
import org.brivirel.debugger.pager.PagerDelegate;

public class HybridMainActivity extends BaseMainActivity {
    private static final String TAG = "HybridMainActivity";


    private void openPlatformDownload() {
        startActivity(new Intent(this, PlatformDownloadActivity.class));
    }

    /**
     * Hands the base activity a home pager delegate bound to this activity and the given pager.
     */
    @Override
    protected PagerDelegate createPagerAdapter(ViewPager2 pager) {
        return new HomePagerDelegate(this, pager);
    }

    /**
     * The settings and platform download buttons are handled here. Every other view id falls
     * through to the base activity's click handling.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting) {
            Intent intent = new Intent();
            intent.setClass(HybridMainActivity.this, HybridSettingsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.platform_download) {
            openPlatformDownload();
        } else {
            super.onClick(v);
        }
    }
}
