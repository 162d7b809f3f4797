/*
 * Robolectric tests of the main screen's navigation: the app starts with the right application and
 * main activity, the settings feedback item opens the feedback screen, and the platform download
 * web page loads and closes. Robolectric does not launch the next activity itself, so clicks are
 * checked through the shadow's record of started intents. open then builds that activity from the
 * same intent so its extras arrive.
 */
package org.brivirel.debugger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;

import org.brivirel.debugger.feedback.FeedbackActivity;
import org.brivirel.debugger.utils.DebugManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HybridMainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The intent is resolved from the manifest, so the first test proves which activity the
     * launcher opens.
     */
    private final Intent launch =
            app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    /**
     * setup runs create, start and resume and makes the activity visible, so clicks behave as they
     * would on screen.
     */
    private final Activity main =
            Robolectric.buildActivity(HybridMainActivity.class, launch).setup().get();

    private Activity open(int button, Class<? extends Activity> screen) {
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ShadowWebView webView(Activity activity) {
        // The page's WebView is taken to be the first child of fl_container.
        ViewGroup container = activity.findViewById(R.id.fl_container);
        return shadowOf((WebView) container.getChildAt(0));
    }

    @Test
    public void launcherIntentStartsMainScreen() throws Exception {
        assertEquals(HybridMainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof HybridDebuggerApplication);
        // The field is private; reading it by reflection shows that DebugManager.init ran with the
        // application itself.
        Field context = DebugManager.class.getDeclaredField("context");
        context.setAccessible(true);
        assertSame(app, context.get(DebugManager.getInstance()));
    }

    @Test
    public void settingsShowFeedbackItemThatOpensFeedback() {
        Activity settings = open(R.id.setting, HybridSettingsActivity.class);
        PreferenceFragment fragment = (PreferenceFragment)
                settings.getFragmentManager().findFragmentById(R.id.content);
        View item = fragment.getListView().getChildAt(0);
        assertEquals("Feedback", ((TextView) item.findViewById(android.R.id.title)).getText());
        item.performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A preference with any other key must not be handled and must start nothing.
        Preference other = new Preference(settings);
        other.setKey("other");
        assertFalse(fragment.onPreferenceTreeClick(other));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void platformDownloadPageShowsAndTitleBarBackCloses() {
        Activity page = open(R.id.platform_download, PlatformDownloadActivity.class);
        TextView title = page.findViewById(R.id.title);
        assertEquals(page.getString(R.string.platform_download_title), title.getText());
        assertEquals(page.getString(R.string.platform_download_url),
                webView(page).getLastLoadedUrl());
        // Even with history to go back to, the title bar's back icon closes the page.
        webView(page).setCanGoBack(true);
        page.findViewById(R.id.back_icon).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webPageBackWalksHistoryThenCloses() {
        Activity page = open(R.id.platform_download, PlatformDownloadActivity.class);
        webView(page).setCanGoBack(true);
        // System back first steps back one page in the WebView's history and closes the page only
        // when there is no history left.
        page.onBackPressed();
        assertEquals(1, webView(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
        webView(page).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
