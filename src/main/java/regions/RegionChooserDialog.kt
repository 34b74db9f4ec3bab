/*
 * Shows a dialog that lists the configured regions visible under the current testing codes, from
 * which the user can pick one, download its content, or open or install a separate app for it.
 * onCreateView inflates the binding, wires the footer buttons and calls populateRegions, which
 * rebuilds the whole list from ConfigStore each time it runs. onResume calls it again on every
 * resume after the first, so install states are read afresh. Rows are modelled by the sealed
 * RegionRow type and handed to ActionClickListener on tap. When at most one row results, a
 * branding text with a store link replaces the list.
 */
package regions

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import app.rows.ActionClickListener as AboutButtonListener
import app.ui.util.ShareHelper
import app.config.ConfigStore
import ui.path.ActionClickListener
import regions.ActionClickListener as FooterClickListener
import app.text.links.LinkHighlightMovement
import analytics.AnalyticsManager
import binding.DialogRegionChooserBinding
import place.history.SettingsStore
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.config.entities.data.Region
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.szeged.R
import kotlin.collections.first

import java.util.regex.Pattern

import kotlin.math.roundToInt

class RegionChooserDialog : DialogFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; it is null outside that
     * window, so later users must go through a null check as onResume does.
     */
    var binding: DialogRegionChooserBinding? = null

    // The first resume follows onCreateView, which has already filled the list.
    var skipFirstResume = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DialogRegionChooserBinding.inflate(inflater, container, false)
        this.binding = binding

        if ("szeged" == "budapest" || "szeged" == "perth") {
            binding.shareContainer.setOnClickListener(FooterClickListener(this, 0))
        } else {
            binding.shareTextView.setVisibility(View.GONE)
        }

        // The about and feedback buttons get separate listener types; the feedback listener is
        // given this dialog and the code 1.
        binding.aboutButton.setOnClickListener(AboutButtonListener(this))
        binding.feedbackButton.setOnClickListener(FooterClickListener(this, 1))

        // Filling the list here is why skipFirstResume starts as true.
        populateRegions(binding)

        return binding.root
    }

    override fun onResume() {
        // super.onResume runs on every resume, before the first-resume check.
        super.onResume()
        if (skipFirstResume) {
            skipFirstResume = false
        }
        else {
            binding?.let { populateRegions(it) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Builds the dialog directly with RegionChooserDialogTheme instead of the default dialog.
        return Dialog(requireContext(), R.style.RegionChooserDialogTheme).apply {
            window?.apply {
                // Anchors the window at the top, centred horizontally, stretched to full width and
                // as tall as its content.
                setGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                val layoutParams = attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Pushes the window down by 64dp converted to pixels; with a density of 2.0
                    // that adds 128 px to y, measured from the top because of the TOP gravity.
                    y += (64 * requireContext().resources.displayMetrics.density).roundToInt()
                }
                // Writes the changed attributes back to the window so the new size and offset take
                // effect.
                window?.setAttributes(layoutParams)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the dialog keeps no reference to views that were destroyed.
        binding = null
    }

    /**
     * Builds one RegionRow for each visible region, sorts them, then replaces everything in
     * contentLayout with either one row view per region or a single branding view.
     */
    fun populateRegions(binding: DialogRegionChooserBinding) {
        val currentRegionId = App.getInstance().currentRegionId
        val currentPackage = App.getInstance().packageName

        val regions = mutableListOf<RegionRow>()
        for (region in ConfigStore.INSTANCE.dataConfig.regions) {
            if (!region.isVisibleTo(SettingsStore.testingCodes)) {
                continue
            }

            val data = region.data
            // A region with data belongs to this app; its installed flag comes from ContentManager
            // checking "databases/main.db" for that region id.
            if (data != null) {
                val isInstalled = ContentManager.isPackageInstalled(region.regionId, "databases/main.db")
                regions.add(RegionRow.OtherRegionInfo(
                    region = region,
                    isInstalled = isInstalled
                ))
            } else if (region.regionId != currentRegionId && region.app?.packageName != currentPackage) {
                val app = region.app
                // Counts as installed when the package manager returns a launch intent for the
                // app's package; a region with no app is never installed.
                val isInstalled = region.app?.let {
                    App.getInstance().packageManager.getLaunchIntentForPackage(it.packageName)
                } != null
                val marketIntentInfo = app?.let {
                    // The market link targets Huawei's store only when the app's stores list
                    // contains "huawei".
                    ShareHelper.buildMarketIntentInfo(
                        App.getInstance(),
                        it.packageName,
                        it.stores.contains("huawei"),
                    )
                }
                regions.add(RegionRow.OtherAppInstallationInfo(
                    region = region,
                    isInstalled = isInstalled,
                    marketIntentInfo = marketIntentInfo,
                ))
            }
        }

        // Regions of this app first, installed before missing ones, browser market links last.
        regions.sortWith(compareBy<RegionRow>(
            { it !is RegionRow.OtherRegionInfo },
            { (it as? RegionRow.OtherRegionInfo)?.isInstalled != true },
            { (it as? RegionRow.OtherAppInstallationInfo)?.isInstalled != true },
            { (it as? RegionRow.OtherAppInstallationInfo)?.marketIntentInfo?.isBrowser == true },
        ))

        // The header and the list appear only for two or more rows; zero or one row shows the
        // branding view instead.
        binding.regionsHeader.isVisible = regions.size > 1

        // Needed because this method also runs on resume; without it the rows would be added a
        // second time.
        binding.contentLayout.removeAllViews()

        if (regions.size > 1) {
            regions.forEach { regionRow ->
                val rowView = LayoutInflater.from(binding.contentLayout.context).inflate(R.layout.row_region, binding.contentLayout, false)

                val region = regionRow.region
                // Only rows of this app can be marked selected, and only the one whose id matches
                // the current region.
                val selected = regionRow is RegionRow.OtherRegionInfo && region.regionId == App.getInstance().currentRegionId
                rowView.requireViewById<TextView>(R.id.title).apply {
                    // Rows for other apps show the app name, falling back to the region name when
                    // the app or its name is missing.
                    text = when (regionRow) {
                        is RegionRow.OtherRegionInfo -> region.regionName.resolve()
                        is RegionRow.OtherAppInstallationInfo -> region.app?.appName?.resolve() ?: region.regionName.resolve()
                    }

                    val leftDrawable: Drawable = if (region.iconType == "default") {
                        // Color.parseColor throws IllegalArgumentException when iconColor cannot
                        // be parsed.
                        val color = Color.parseColor(region.iconColor)
                        val drawable = ContextCompat.getDrawable(context, if (selected) R.drawable.ic_regions_default_active_18dp else R.drawable.ic_regions_default_inactive_18dp)!!
                        // mutate keeps the tint from spreading to other drawables that share this
                        // resource's state.
                        val tintedDrawable = DrawableCompat.wrap(drawable).mutate().apply {
                            setTint(color)
                        }
                        // The bitmap takes the drawable's intrinsic size in pixels, and ARGB_8888
                        // keeps its transparency.
                        val bitmap = Bitmap.createBitmap(tintedDrawable.intrinsicWidth, tintedDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        drawable.setBounds(0, 0, canvas.width, canvas.height)
                        drawable.draw(canvas)
                        BitmapDrawable(context.resources, bitmap)
                    } else {
                        // Icon types other than "default" get the empty 18dp drawable in the left
                        // slot.
                        ContextCompat.getDrawable(context, R.drawable.ic_empty_18dp)!!
                    }

                    // A selected row gets no right icon. A row of this app that is not yet
                    // downloaded gets the download icon, and any other row of this app gets the
                    // chevron. An app row that is missing but has market info gets the AppGallery
                    // or Play Store icon, chosen by targetStore; every other app row gets the
                    // chevron.
                    val rightRes = when (regionRow) {
                        is RegionRow.OtherRegionInfo -> {
                            if (selected) {
                                null
                            } else if (!regionRow.isInstalled) {
                                R.drawable.ic_regions_cloud_download_18dp
                            } else {
                                R.drawable.ic_regions_chevron_18dp
                            }
                        }
                        is RegionRow.OtherAppInstallationInfo -> {
                            if (!regionRow.isInstalled && regionRow.marketIntentInfo != null) {
                                if (regionRow.marketIntentInfo.targetStore == "app-gallery") {
                                    R.drawable.ic_regions_appgallery_18dp
                                } else {
                                    R.drawable.ic_regions_playstore_18dp
                                }
                            } else {
                                R.drawable.ic_regions_chevron_18dp
                            }
                        }
                    }

                    val rightDrawable = rightRes?.let { ContextCompat.getDrawable(context, it) }

                    // Bold marks the selected region; every other row is reset to normal weight.
                    setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)

                    // Uses each drawable's intrinsic size, so neither needs bounds of its own.
                    setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null)
                }

                // The listener gets both the row, which carries the region and its state, and this
                // dialog.
                rowView.setOnClickListener(ActionClickListener(regionRow, this))

                binding.contentLayout.addView(rowView)
            }
        } else {
            // The branding view is inflated with contentLayout as parent for its layout params but
            // added only below, once its text is ready.
            val brandingView = LayoutInflater.from(binding.contentLayout.context).inflate(R.layout.row_region_branding, binding.contentLayout, false)

            brandingView.requireViewById<TextView>(R.id.text).apply {
                val appName = resources.getString(R.string.app_name)
                // The branding text names the region that first() picks from the configured list.
                val currentCityName = ConfigStore.INSTANCE.dataConfig.regions.first().regionName.resolve()
                // The string is formatted with the app name and that city name before the link
                // markers are handled.
                val text = resources.getString(R.string.donate_disabled_1, appName, currentCityName)
                    .let { SpannableStringBuilder(it) }

                val linkText = "install_new_app"

                // The link is marked by two asterisks, which are removed from the shown text.
                val start = text.indexOf("*")
                // end is shifted back by one because removing the first asterisk moves the linked
                // text one place left. For "Get *app* now" the asterisks are at 4 and 8, so end is
                // 7, and after removal the span [4, 7) covers "app".
                val end = text.indexOf("*", startIndex = start + 1) - 1
                // Removes every asterisk, not only the two that mark the link.
                val newText = Pattern.compile("\\*").matcher(text).replaceAll("")
                // Swaps the contents in place so the builder can still take the span afterwards.
                text.replace(0, text.length, newText)
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The click is logged under the name "install_new_app".
                        AnalyticsManager.INSTANCE.logButtonClick(linkText)
                        val info = ShareHelper.buildMarketIntentInfo(
                            requireContext(),
                            "hu.torsalor.menetrend.budapest",
                            "play" == "huawei",
                        )
                        // If no activity can open the market intent, a short toast is shown
                        // instead of letting the exception escape.
                        try {
                            startActivity(info.intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(requireContext(), R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setText(text)
                // A ClickableSpan reacts to taps only when the TextView has a movement method,
                // which is set here.
                movementMethod = LinkHighlightMovement.getInstance()
            }

            binding.contentLayout.addView(brandingView)
        }
    }

    /**
     * Each row carries its Region, and every when over RegionRow in this dialog has one branch per
     * subclass, so adding a subclass means updating those branches.
     */
    sealed class RegionRow {
        abstract val region: Region

        data class OtherRegionInfo(
            override val region: Region,
            val isInstalled: Boolean,
        ) : RegionRow()

        data class OtherAppInstallationInfo(
            override val region: Region,
            val isInstalled: Boolean,
            @JvmField
            val marketIntentInfo: ShareHelper.MarketIntentInfo?,
        ) : RegionRow()
    }

    companion object {
        const val ZERO_CODE = 0
    }
}
