/*
 * Settings screen with a title bar. Subclasses decide how the settings fragment is shown, and the
 * nested fragment fills itself from R.xml.settings.
 */
package org.brivirel.debugger;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragment;

public abstract class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleResource(TitleBar.STYLE_TITLE, R.string.settings_title);
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would show two copies.
        if (savedInstanceState == null) {
            showSettingsFragment();
        }
    }

    protected abstract void showSettingsFragment();

    public static class SettingsPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // A null rootKey shows the whole preference screen; otherwise only the nested screen
            // with that key is shown.
            setPreferencesFromResource(R.xml.settings, rootKey);
        }
    }
}
