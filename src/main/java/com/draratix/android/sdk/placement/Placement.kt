/*
 * Holds one loaded ad per placement and clears it with a timer on the main thread. loadAd replaces
 * the ad and restarts the timer. showAd takes the ad, cancels the timer and calls the listener in
 * order: started, impression, reward if any, closed.
 */
package com.draratix.android.sdk.placement

import android.os.Handler
import android.os.Looper
import com.draratix.android.sdk.core.DraraTix
import com.draratix.android.sdk.core.DraraTixErrors
import com.draratix.android.sdk.server.AdServer

/**
 * A named place in the app that shows ads; it holds at most one loaded ad.
 */
class Placement internal constructor(val name: String) {

    /** Told when the loaded ad expires before it is shown. */
    var placementExpiryListener: DraraTixPlacementExpiryListener? = null

    private var ad: AdServer.Ad? = null

    /**
     * Bound to the main looper, so expiry and its listener always run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val expire = Runnable {
        ad = null
        placementExpiryListener?.onAdExpired(this)
    }

    /** True from a successful load until the ad is shown or expires. */
    val isAdAvailable: Boolean
        get() = ad != null

    /**
     * Asks the ad server for an ad; false before initialization or when the server has none.
     */
    fun loadAd(onLoaded: (success: Boolean) -> Unit) {
        val loaded = DraraTix.distributorId?.let { AdServer.requestAd(it, name) }
        // Cancels the earlier ad's timer so it cannot clear the ad loaded now.
        handler.removeCallbacks(expire)
        // A failed load also replaces the ad with null, dropping any ad loaded earlier.
        ad = loaded
        // An ad with expiresInMillis 30000 is cleared 30 s later unless it is shown or reloaded
        // first.
        loaded?.let { handler.postDelayed(expire, it.expiresInMillis) }
        onLoaded(loaded != null)
    }

    /**
     * Shows the loaded ad and uses it up. A rewarded ad that plays through is reported to a
     * [DraraTixRewardedShowListener] before the close.
     */
    fun showAd(listener: DraraTixShowListener) {
        val shown = ad
        if (shown == null) {
            listener.onAdDisplayError(this, DraraTixErrors.NO_AD_AVAILABLE)
            return
        }
        // Taken before the displayable check, so an undisplayable ad is used up too.
        ad = null
        handler.removeCallbacks(expire)
        if (!shown.displayable) {
            listener.onAdDisplayError(this, DraraTixErrors.DISPLAY_FAILED)
            return
        }
        listener.onAdStarted(this)
        listener.onAdImpression(this)
        val rewardName = shown.rewardName
        if (rewardName != null && listener is DraraTixRewardedShowListener) {
            listener.onAdRewarded(this, rewardName, shown.rewardValue)
        }
        listener.onAdClosed(this, rewardName != null)
    }
}
