/*
 * Adapts a DraraTix placement to the mediation interstitial interface. loadInterstitialAd checks
 * the context and server parameters and records the placement name and a weak reference to the
 * context. It then asks DraraTixInitController to initialize the SDK. On success it registers an
 * expiry handler, loads the placement, and hands itself to the load callback once an ad is ready.
 * The interstitial callback that this success call returns carries all later expiry, show,
 * impression and close events.
 */
package com.draratix.android

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.draratix.android.sdk.core.DraraTix
import com.draratix.android.sdk.placement.Placement
import java.lang.ref.WeakReference

/**
 * Loads and Displays interstitial ads from DraraTix
 */

@Keep
class DraraTixCustomEventInterstitial: DraraTixCustomEvent(), MediationInterstitialAd {

    companion object {
        private const val TAG = "DraraTixInterstitial"
    }

    /**
     * Set by loadInterstitialAd before initialization starts, and read by the placement getter on
     * every access, so it must be set before the placement is used.
     */
    private var placementName: String = ""

    /**
     * Null until the load succeeds; every use goes through a safe call, so events that arrive
     * earlier are dropped.
     */
    private var mediationInterstitialAdCallback: MediationInterstitialAdCallback? = null

    /**
     * Holds the load context without keeping it alive; showAd refuses to display once it has been
     * cleared.
     */
    private var contextWeakReference: WeakReference<Context>? = null

    /**
     * Looked up anew on each access rather than cached, so it always follows the current
     * placementName.
     */
    private val interstitialPlacement: Placement
        get() = DraraTix.getPlacement(placementName)

    /**
     * Initialization Failed
     */
    internal fun initializationFailed(callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        // Uses the no-fill code, the same code as every other load failure in this class.
        onFailure(callback, AdRequest.ERROR_CODE_NO_FILL, "Initialization Failed")
    }

    /**
     * Initialization succeeded. Load an interstitial ad
     */
    private fun initializationSuccessful(callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        // Registered before loadAd. If the ad expires before the load succeeds, the callback is
        // still null and nothing is reported. After that, an expiry is passed on as a failure to
        // show.
        doOnPlacementAdExpired(interstitialPlacement) {
            Log.d(TAG, "onAdExpired for placement ${it.name}")
            mediationInterstitialAdCallback?.let { callback ->
                onAdFailedToShow(callback, AdRequest.ERROR_CODE_NO_FILL, "Ad Expired for placement ${it.name}.")
            }
        }

        // The placement is looked up again here and in the failure branch; both lookups use the
        // same placementName.
        interstitialPlacement.loadAd { success ->
            if (success) {
                onAdAvailable(callback)
            } else {
                onAdNotAvailable(interstitialPlacement, callback)
            }
        }
    }

    /**
     * Ad became available, notify the callback
     */
    private fun onAdAvailable(callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        // Keeps the callback that onSuccess returns, because all later show-time events must be
        // sent through it.
        mediationInterstitialAdCallback = callback.onSuccess(this)
    }

    /**
     * Ad not available for this placement, notify the callback
     */
    private fun onAdNotAvailable(placement: Placement, callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        onFailure(callback, AdRequest.ERROR_CODE_NO_FILL, "Ad not available for placement ${placement.name}")
    }

    /**
     * Begins the flow to load an ad
     */
    override fun loadInterstitialAd(mediationAdConfiguration: MediationInterstitialAdConfiguration, mediationAdLoadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>) {
        // Checks run in order: context, server parameters, distributor id. The first one that
        // fails reports no-fill and returns before any field is changed.
        val context = mediationAdConfiguration.context
        if (isInvalidContext(context)) {
            onFailure(mediationAdLoadCallback, AdRequest.ERROR_CODE_NO_FILL, "Context is invalid")
            return
        }

        val serverParameters = mediationAdConfiguration.serverParameters
        val serverBundle = getParametersFromBundle(serverParameters)

        if (serverBundle == null) {
            onFailure(mediationAdLoadCallback, AdRequest.ERROR_CODE_NO_FILL, "Server parameters are null")
            return
        }

        val distributorId = getDistributorId(serverBundle)
        if (distributorId == null) {
            Log.e(TAG, "Distributor is invalid, initialization failed")
            onFailure(mediationAdLoadCallback, AdRequest.ERROR_CODE_NO_FILL, "Distributor is invalid, initialization failed")
            return
        }

        // Set only after all checks pass, so a rejected load leaves the earlier placement name and
        // context in place.
        contextWeakReference = WeakReference(context)
        placementName = getPlacementName(serverBundle, "Interstitial")

        // Only an explicit true tag turns the flag on; an unspecified or false tag both give
        // false.
        val isCoppaFlagOn = mediationAdConfiguration.taggedForChildDirectedTreatment() == TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE

        // The outcome comes back through one of these two lambdas, each bound to this request's
        // load callback.
        DraraTixInitController.initializeSDKWithDistributorId(context, distributorId, isCoppaFlagOn,
            { initializationSuccessful(mediationAdLoadCallback) },
            { initializationFailed(mediationAdLoadCallback) }
        )
    }

    /**
     * Shows the ad if the load context is still alive and an ad is available.
     */
    override fun showAd(context: Context) {
        // Checks the context saved at load time; the context passed to this method is not
        // consulted.
        val contextRef = contextWeakReference
        if (contextRef?.get() == null) {
            Log.w(TAG, "A valid Context is required to show DraraTix.")
            // Both refusal paths report a close rather than a failure to show.
            mediationInterstitialAdCallback?.onAdClosed()
            return
        }

        if (interstitialPlacement.isAdAvailable) {
            showAd()
            return
        }

        Log.w(TAG, "No ad available when requesting to show a interstitial ad.")
        mediationInterstitialAdCallback?.onAdClosed()
    }

    private fun showAd() {
        // The lambdas forward close, display error, impression and open events to the saved
        // callback in that order; a display error becomes an internal error that carries the
        // error's name.
        showAd(interstitialPlacement, {
            mediationInterstitialAdCallback?.onAdClosed()
        }, { _, error ->
            mediationInterstitialAdCallback?.let { callback ->
                onAdFailedToShow(callback, AdRequest.ERROR_CODE_INTERNAL_ERROR, "Ad Display Error: ${error.name}")
            }
        }, {
            mediationInterstitialAdCallback?.reportAdImpression()
        }, {
            mediationInterstitialAdCallback?.onAdOpened()
        })
    }
}
