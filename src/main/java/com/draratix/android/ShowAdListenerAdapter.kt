package com.draratix.android

import com.draratix.android.sdk.core.DraraTixErrors
import com.draratix.android.sdk.placement.DraraTixRewardedShowListener
import com.draratix.android.sdk.placement.DraraTixShowListener
import com.draratix.android.sdk.placement.Placement

/**
 * Shows the ad with a listener that forwards each [DraraTixShowListener] callback to the given function.
 * NOTE: The listener implements both [DraraTixShowListener] and [DraraTixRewardedShowListener],
 * so it can be passed to [Placement.showAd].
 */
fun showAd(
    placement: Placement,
    onAdClosed: (Placement) -> Unit,
    onAdDisplayError: (Placement, DraraTixErrors) -> Unit,
    onAdImpression: (Placement) -> Unit,
    onAdStarted: (Placement) -> Unit,
    onAdRewarded: (Placement, rewardName: String, rewardValue: Int) -> Unit = { _, _, _ -> }
) {
    // One object implements both listener types, so a rewarded placement can still report
    // onAdRewarded. Non-rewarded callers get the default no-op.
    placement.showAd(object : DraraTixShowListener, DraraTixRewardedShowListener {
        // wasRewarded is dropped. Callers learn of a reward only through onAdRewarded.
        override fun onAdClosed(placement: Placement, wasRewarded: Boolean) = onAdClosed(placement)
        override fun onAdDisplayError(placement: Placement, draraTixError: DraraTixErrors) = onAdDisplayError(placement, draraTixError)
        override fun onAdImpression(placement: Placement) = onAdImpression(placement)
        override fun onAdRewarded(placement: Placement, rewardName: String, rewardValue: Int) = onAdRewarded(placement, rewardName, rewardValue)
        override fun onAdStarted(placement: Placement) = onAdStarted(placement)
    })
}
