/*
 * Settings screen that shows its own preference fragment instead of the base one, so that tapping
 * the feedback preference opens the feedback activity while every other preference click goes to
 * the base fragment.
 */
package org.brivirel.debugger;

import android.content.Intent;

import androidx.preference.Preference;

import org.brivirel.debugger.feedback.FeedbackActivity;

public class HybridSettingsActivity extends SettingsActivity {

    @Override
    protected void showSettingsFragment() {
        getFragmentManager().beginTransaction()
                .replace(R.id.content, new SettingsFragment())
                .commit();
    }

    public static class SettingsFragment extends SettingsActivity.SettingsPreferenceFragment {

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            if (preference.getKey().equals(getString(R.string.setting_item_feedback_key))) {
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                // Returning true marks the click as handled, so the base fragment does not process
                // it.
                return true;
            } else {
                return super.onPreferenceTreeClick(preference);
            }
        }
    }
}
