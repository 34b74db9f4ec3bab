/*
 * Hosts every settings screen in one container, swapping preference fragments as the user drills
 * down. It opens either on the header list or on a screen named by the intent extra that
 * createIntent writes. Each class name coming from a preference or an intent is matched against a
 * fixed list before the fragment factory builds it. Pushed screens go on the back stack, so the up
 * button walks back through them before it closes the activity. The locale override is set at
 * construction, ahead of onCreate.
 */
package hu.torsalor.menetrend.ui.secondary.settings

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceFragmentCompat.OnPreferenceStartFragmentCallback
import app.widget.LocaleHolder
import app.widget.TextFormatter
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.secondary.settings.fragments.AppearancePreferenceFragment
import hu.torsalor.menetrend.ui.secondary.settings.fragments.CustomizationPreferenceFragment
import hu.torsalor.menetrend.ui.secondary.settings.fragments.DirectionsPreferenceFragment
import hu.torsalor.menetrend.ui.secondary.settings.fragments.HeadersPreferenceFragment
import hu.torsalor.menetrend.ui.secondary.settings.fragments.NotificationsPreferenceFragment
import hu.torsalor.menetrend.ui.secondary.settings.fragments.UpdatesPreferenceFragment

class SettingsActivity : AppCompatActivity(), OnPreferenceStartFragmentCallback {

    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat,
        pref: Preference,
    ): Boolean {
        // Extras set on the clicked preference become the new fragment's arguments, so values
        // declared with the preference reach the screen it opens.
        val args: Bundle = pref.extras
        val fragmentManager = supportFragmentManager
        // The `!!` throws if a preference without a fragment class starts navigation, and
        // checkFragmentName throws AssertionError before instantiation for any name outside the
        // known list.
        val fragment = fragmentManager.fragmentFactory.instantiate(
            classLoader,
            pref.fragment!!.also { checkFragmentName(it) }
        )
        fragment.arguments = args
        // Links the opened screen to the one that launched it, using request code 0.
        fragment.setTargetFragment(caller, 0)
        // Replace the existing Fragment with the new Fragment
        fragmentManager.beginTransaction()
            .replace(R.id.container, fragment, null)
            .addToBackStack(null)
            .commit()
        // Returning true tells the preference library that navigation was handled here.
        return true
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is chosen and applied before super.onCreate and setContentView so the inflated
        // views use the dark or light settings style.
        val theme = App.getInstance().let { app ->
            if (app.isDarkThemeEnabled(resources.configuration)) {
                R.style.Theme_Secondary_Dark_Settings
            } else {
                R.style.Theme_Secondary_Light_Settings
            }
        }
        setTheme(theme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        TextFormatter.updateLocale(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only on first creation; after recreation the fragment manager restores the container and
        // back stack itself, and adding again would place a second fragment.
        if (savedInstanceState == null) {
            val initialFragmentName = intent.getStringExtra(EXTRA_INITIAL_FRAGMENT)
            val headerFragment = if (initialFragmentName != null) {
                // The extra is checked here as well as in createIntent, because any intent can
                // reach this activity with its own value.
                checkFragmentName(initialFragmentName)
                supportFragmentManager.fragmentFactory.instantiate(
                    classLoader,
                    initialFragmentName,
                )
            } else {
                HeadersPreferenceFragment()
            }
            // The first screen is not added to the back stack, so backStackEntryCount is 0 on it
            // and up closes the activity.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, headerFragment, null)
                .commit()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Pop the back stack if possible, otherwise finish the Activity.
                with(supportFragmentManager) {
                    // Example: root list, then Appearance pushed gives a count of 1, so up pops
                    // back to the list; pressing up again sees 0 and finishes.
                    if (backStackEntryCount > 0) {
                        popBackStack()
                    } else {
                        finish()
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs in the constructor so the locale override is in place before any resources are read.
     */
    init {
        // Apply the app's locale override
        @Suppress("DEPRECATION")
        applyOverrideConfiguration(Configuration().also { conf ->
            conf.setLocale(LocaleHolder.locale)
        })
    }

    companion object {
        private const val EXTRA_INITIAL_FRAGMENT = "initial_fragment"

        /**
         * Validates the class when the intent is built, so an unknown screen fails at the caller
         * instead of inside this activity.
         */
        fun createIntent(
            parent: Activity,
            fragmentType: Class<out PreferenceFragmentCompat>,
        ): Intent {
            val fragmentName = fragmentType.name
            checkFragmentName(fragmentName)
            return Intent(parent, SettingsActivity::class.java).apply {
                putExtra(EXTRA_INITIAL_FRAGMENT, fragmentName)
            }
        }

        /**
         * Compares fully qualified class names; the thrown message lists the allowed names.
         */
        fun checkFragmentName(name: String) {
            val availableNames = listOf(
                HeadersPreferenceFragment::class.java.name,
                AppearancePreferenceFragment::class.java.name,
                UpdatesPreferenceFragment::class.java.name,
                NotificationsPreferenceFragment::class.java.name,
                DirectionsPreferenceFragment::class.java.name,
                CustomizationPreferenceFragment::class.java.name,
            )
            if (name !in availableNames) {
                throw AssertionError("Cannot navigate to preference fragment: $name, must be one of: $availableNames")
            }
        }
    }
}
