/*
 * Shows a full-width banner ad in a Compose layout by hosting an inflated Android container,
 * inside which AdsHelper builds the ad view. Three remembered flags (loaded, loading, failed) are
 * passed to an AdListener. The loading flag decides whether a bordered placeholder with an "Ad"
 * label is composed behind the container.
 */
package app.packages2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.viewinterop.AndroidView
import app.ads.AdsHelper
import app.ads2.AdSize
import app.theme.appColors
import hu.torsalor.menetrend.szeged.R

@Composable
fun AdBanner(adUnit: String, adSizeClass: AdSize) {
    // The flags survive recomposition. adLoading starts true, so the placeholder appears on the
    // first frame, before any listener callback can change it.
    val adLoaded = remember { mutableStateOf(false) }
    val adLoading = remember { mutableStateOf(true) }
    val adLoadingFailed = remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxWidth()) {
        // The Column uses matchParentSize, so it takes the Box size set by the ad container and
        // adds no height of its own.
        if (adLoading.value) {
            // Placeholder frame with an "Ad" label drawn over the ad container
            Column(modifier = Modifier
                .matchParentSize()
                .padding(start = 12.dp, end = 12.dp)
                .border(1.dp, MaterialTheme.appColors.adBorder, RoundedCornerShape(8.dp))) {
                Text(
                    text = "Ad",
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.appColors.adLabelBackground)
                        .padding(start = 5.dp, top = 2.dp, end = 5.dp, bottom = 2.dp),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
                AnimatedVisibility(visible = adLoadingFailed.value) {
                }
            }
        }
        // As the later child of the Box, the ad view is drawn above the placeholder. The minimum
        // height from the ads service reserves the banner's space before an ad arrives, which
        // gives the placeholder a size to fill. The factory runs only when the view is first
        // created, and update is empty, so later changes to adUnit or adSizeClass do not reach the
        // existing view.
        AndroidView(factory = { context ->
            val adContainer = LayoutInflater.from(context).inflate(R.layout.compose_ad_container, null, false) as ViewGroup
            adContainer.minimumHeight = AdsHelper.getAdsService().getHeight(context, adSizeClass)
            AdsHelper.createAdView(adContainer, adUnit, adSizeClass,
                AdListener(adLoaded, adLoading, adLoadingFailed)
            )
            adContainer
        }, modifier = Modifier.fillMaxWidth(), update = {})
    }
}
