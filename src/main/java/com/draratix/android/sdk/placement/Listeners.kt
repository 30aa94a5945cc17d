/*
 * Declares the callbacks a Placement makes while it shows an ad and when its loaded ad expires.
 */
package com.draratix.android.sdk.placement

import com.draratix.android.sdk.core.DraraTixErrors

interface DraraTixShowListener {
    fun onAdStarted(placement: Placement)
    fun onAdImpression(placement: Placement)
    /**
     * wasRewarded is true whenever the ad carries a reward name, whether or not the listener is a
     * rewarded listener.
     */
    fun onAdClosed(placement: Placement, wasRewarded: Boolean)
    fun onAdDisplayError(placement: Placement, draraTixError: DraraTixErrors)
}

/** A show listener that also hears the reward of a rewarded ad. */
interface DraraTixRewardedShowListener : DraraTixShowListener {
    fun onAdRewarded(placement: Placement, rewardName: String, rewardValue: Int)
}

interface DraraTixPlacementExpiryListener {
    fun onAdExpired(placement: Placement)
}
