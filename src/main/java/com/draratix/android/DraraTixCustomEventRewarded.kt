/*
 * Adapts a DraraTix placement to the mediation rewarded-ad interface, following the same load path
 * as the interstitial adapter. It checks the context and server parameters, records the placement
 * name and initializes the SDK through DraraTixInitController. It then registers an expiry handler
 * and loads the placement. A successful load hands this object to the load callback and keeps the
 * returned rewarded callback, through which show, video, impression and reward events flow. Unlike
 * the interstitial, it keeps no reference to the load context, and a missing ad at show time is
 * reported as a failure to show.
 */
package com.draratix.android

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.draratix.android.sdk.core.DraraTix
import com.draratix.android.sdk.placement.Placement

/**
 * Loads and Displays Rewarded ads from DraraTix
 */

@Keep
class DraraTixCustomEventRewarded: DraraTixCustomEvent(), MediationRewardedAd {

    companion object {
        private const val TAG = "DraraTixRewarded"
    }

    /**
     * Read by the placement getter on every access; loadRewardedAd sets it before the distributor
     * check.
     */
    private var placementName: String = ""

    /**
     * Null until onAdAvailable stores the callback from onSuccess; the safe calls drop any event
     * that arrives before that.
     */
    private var rewardedAdCallback: MediationRewardedAdCallback? = null

    /**
     * Not cached: each access fetches the placement for the current name.
     */
    private val rewardedPlacement: Placement
        get() = DraraTix.getPlacement(placementName)


    /**
     * Initialization failed for this ad.
     */
    private fun initializationFailed(callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>) {
        // Uses the same no-fill code as every load failure path here.
        onFailure(callback, AdRequest.ERROR_CODE_NO_FILL, "Initialization Failed")
    }

    private fun initializationSuccessful(callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>) {
        // Registered before loading. An expiry after a successful load reaches the stored callback
        // as a failure to show; before success there is no callback and nothing is reported.
        doOnPlacementAdExpired(rewardedPlacement) {
            Log.d(TAG, "onAdExpired for placement ${it.name}")
            rewardedAdCallback?.let { callback ->
                onAdFailedToShow(callback, AdRequest.ERROR_CODE_NO_FILL, "Ad Expired for placement ${it.name}.")
            }
        }

        // The result arrives as a boolean, and false is reported as no-fill for this placement.
        rewardedPlacement.loadAd { success ->
            if (success) {
                onAdAvailable(callback)
            } else {
                onAdNotAvailable(rewardedPlacement, callback)
            }
        }
    }

    /**
     * Ad became available, now call the callback
     */
    private fun onAdAvailable(callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>) {
        // onSuccess returns the callback that this ad must use for all later events, so it is
        // stored rather than discarded.
        rewardedAdCallback = callback.onSuccess(this)
    }

    /**
     * Ad not available for this placement, call the callback.
     */
    private fun onAdNotAvailable(placement: Placement, callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>) {
        onFailure(callback, AdRequest.ERROR_CODE_NO_FILL, "Ad not available for placement ${placement.name}")
    }

    /**
     * Begins the flow to load an ad
     */
    override fun loadRewardedAd(adConfiguration: MediationRewardedAdConfiguration, mediationAdLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>) {
        Log.d(TAG, "loadRewardedAd");
        // The first failing check returns at once with a no-fill error, and SDK initialization is
        // not started.
        val context = adConfiguration.context
        if (isInvalidContext(context)) {
            onFailure(mediationAdLoadCallback, AdRequest.ERROR_CODE_NO_FILL, "Context is invalid")
            return
        }

        val serverParameters = adConfiguration.serverParameters
        val serverBundle = getParametersFromBundle(serverParameters)

        if (serverBundle == null) {
            onFailure(mediationAdLoadCallback, AdRequest.ERROR_CODE_NO_FILL, "Server parameters are null")
            return
        }

        val distributorIdFromBundle = getDistributorId(serverBundle)
        // Set before the distributor id is checked, so a load rejected for a missing distributor
        // still replaces the stored placement name.
        placementName = getPlacementName(serverBundle, "Rewarded")

        if (distributorIdFromBundle == null) {
            Log.e(TAG, "Distributor is invalid, initialization failed")
            onFailure(mediationAdLoadCallback, AdRequest.ERROR_CODE_NO_FILL, "Distributor is invalid, initialization failed")
            return
        }

        // Only an explicit child-directed true tag turns the flag on.
        val isCoppaFlagOn = adConfiguration.taggedForChildDirectedTreatment() == TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE

        // Each lambda captures this request's load callback, so the outcome goes to the caller
        // that started this load.
        DraraTixInitController.initializeSDKWithDistributorId(context, distributorIdFromBundle, isCoppaFlagOn,
            { initializationSuccessful(mediationAdLoadCallback) },
            { initializationFailed(mediationAdLoadCallback) })
    }

    override fun showAd(context: Context) {
        Log.d(TAG, "showAd");
        // Availability is checked again at show time; the context argument is not used.
        if (rewardedPlacement.isAdAvailable) {
            showAd()
        } else {
            Log.w(TAG, "No ad available when requesting to show a rewarded ad.")
            // Reported as a failure to show with the no-fill code, where the interstitial reports
            // a close instead.
            rewardedAdCallback?.let { callback ->
                onAdFailedToShow(callback, AdRequest.ERROR_CODE_NO_FILL, "No ad available when requesting to show a rewarded ad.")
            }
        }
    }

    private fun showAd() {
        // The lambdas map close, display error, impression, open and reward events in that order.
        // On close, the video is marked complete before the ad is reported closed.
        showAd(rewardedPlacement, {
            rewardedAdCallback?.onVideoComplete()
            rewardedAdCallback?.onAdClosed()
        }, { _, error ->
            rewardedAdCallback?.let { callback ->
                onAdFailedToShow(callback, AdRequest.ERROR_CODE_INTERNAL_ERROR, "Ad Display Error: ${error.name}")
            }
        }, {
            rewardedAdCallback?.reportAdImpression()
        }, {
            rewardedAdCallback?.onAdOpened()
            // Opening the ad also marks the video as started, right after the open event.
            rewardedAdCallback?.onVideoStart()
        }, { _, reward, rewardAmount ->
            rewardedAdCallback?.let { callback ->
                onUserEarnedReward(callback, reward, rewardAmount)
            }
        })
    }
}
