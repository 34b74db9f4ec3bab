/*
 * Runs the first-run steps as fragments that each replace the activity's content. The first step
 * is the terms, or the consent question once the terms are accepted or when only the ad settings
 * are changed. The steps call back here: onAdConsentFinished closes the activity or goes on to the
 * download, and proceed goes from the terms to consent or leaves for MainActivity.
 */
package hu.torsalor.menetrend.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import consent.ConsentManager;
import hu.torsalor.menetrend.ui.main.MainActivity;

import onboarding.WelcomeDownloadFragment;

/**
 * The first-run flow: the terms of use (until accepted), the ad consent question, then the download of the region's timetable
 * package, then the app. Started with "change_ad_settings" it asks only the consent question and
 * closes.
 */
public final class WelcomeActivity extends AppCompatActivity {
    /**
     * A boolean extra; when it is true, only the consent question is asked.
     */
    public static final String EXTRA_CHANGE_AD_SETTINGS = "change_ad_settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the current step, so a new one is only
        // added on the first creation.
        if (savedInstanceState == null) {
            boolean changeAdSettings = getIntent().getBooleanExtra(EXTRA_CHANGE_AD_SETTINGS, false);
            showStep(changeAdSettings || ConsentManager.isTosAccepted() ? new AdConsentFragment() : new TermsOfServiceFragment());
        }
    }

    private void showStep(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }

    /**
     * Called by AdConsentFragment once the answer is stored.
     */
    public final void onAdConsentFinished() {
        if (getIntent().getBooleanExtra(EXTRA_CHANGE_AD_SETTINGS, false)) {
            // Changing the settings ends here, without the download or launching the app.
            finish();
            return;
        }
        showStep(new WelcomeDownloadFragment());
    }

    /**
     * Called by a step when it is done: the terms step goes on to the consent question, the
     * download step (its packages in place) to the app.
     */
    public final void proceed() {
        // The step now shown decides where to go: only the terms step leads to consent.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof TermsOfServiceFragment) {
            showStep(new AdConsentFragment());
            return;
        }
        launchApp();
    }

    /**
     * Leaves the first-run flow for the main screen.
     */
    public final void launchApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clears any activities above MainActivity and starts it in a new task if needed, and
        // finish drops the welcome flow from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
