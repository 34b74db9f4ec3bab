package hu.torsalor.menetrend.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;

import onboarding.WelcomeDownloadFragment;

/**
 * The first run: the ad-consent question (AdConsentFragment), then the choice and download of the
 * regions' timetables (WelcomeDownloadFragment); launchApp() opens the app. Opened with
 * change_ad_settings (from the settings), it shows only the consent question and closes after it.
 */
public final class WelcomeActivity extends AppCompatActivity {

    public static final String EXTRA_CHANGE_AD_SETTINGS = "change_ad_settings";

    private static final int STEP_AD_CONSENT = 0;
    private static final int STEP_DOWNLOAD = 1;
    private static final String STATE_STEP = "step";

    private int step = STEP_AD_CONSENT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.welcome_container);
        setContentView(container);
        if (savedInstanceState == null) {
            showStep(STEP_AD_CONSENT);
        } else {
            step = savedInstanceState.getInt(STATE_STEP, STEP_AD_CONSENT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_STEP, step);
    }

    private boolean isChangingAdSettings() {
        return getIntent().getBooleanExtra(EXTRA_CHANGE_AD_SETTINGS, false);
    }

    private void showStep(int newStep) {
        step = newStep;
        Fragment fragment = newStep == STEP_AD_CONSENT ? new AdConsentFragment() : new WelcomeDownloadFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.welcome_container, fragment).commit();
    }

    /** Goes on to the next step; after the last one the app opens. */
    public void proceed() {
        if (step == STEP_AD_CONSENT) {
            showStep(STEP_DOWNLOAD);
        } else {
            launchApp();
        }
    }

    /** The consent question is answered: back to the settings, or on to the download. */
    public void onAdConsentFinished() {
        if (isChangingAdSettings()) {
            finish();
        } else {
            proceed();
        }
    }

    /** Opens the app's main screen in place of the first-run screens. */
    public void launchApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
