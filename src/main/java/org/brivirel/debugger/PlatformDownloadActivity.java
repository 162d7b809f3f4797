/*
 * Shows the platform download page by putting its URL and title strings on the launch intent
 * before super.onCreate, so they are already there when WebActivity's onCreate runs.
 */
package org.brivirel.debugger;

import android.os.Bundle;

public class PlatformDownloadActivity extends WebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_URL, getString(R.string.platform_download_url))
                .putExtra(EXTRA_TITLE, getString(R.string.platform_download_title));
        super.onCreate(savedInstanceState);
    }
}
