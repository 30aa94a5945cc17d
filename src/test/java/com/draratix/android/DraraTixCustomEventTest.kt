/*
 * Drives the DraraTix interstitial and rewarded custom events through load and show under
 * Robolectric, against AdServer's inventory. Every host callback appends a short string to one
 * events list, and the same callback object comes back from every successful load. Each test
 * therefore asserts the exact order and count of load, show, reward, expiry and audio callbacks.
 */
package com.draratix.android

import android.content.Context
import android.os.Bundle
import android.os.Looper
import com.draratix.android.sdk.audio.AudioEventListener
import com.draratix.android.sdk.core.AdSessionState
import com.draratix.android.sdk.core.AudioAdListener
import com.draratix.android.sdk.core.DraraTix
import com.draratix.android.sdk.core.js.JsEngineImpl
import com.draratix.android.sdk.server.AdServer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.rewarded.RewardItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the custom events as the mediation host does, recording every callback. */
@RunWith(RobolectricTestRunner::class)
class DraraTixCustomEventTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()

    private val adCallback = object : MediationInterstitialAdCallback, MediationRewardedAdCallback {
        override fun onAdOpened() { events += "opened" }
        override fun onAdClosed() { events += "closed" }
        override fun reportAdImpression() { events += "impression" }
        override fun onAdFailedToShow(error: AdError) { events += "failed to show ${error.code} ${error.message}" }
        override fun onVideoStart() { events += "video start" }
        override fun onVideoComplete() { events += "video complete" }
        override fun onUserEarnedReward(rewardItem: RewardItem) { events += "reward ${rewardItem.type} ${rewardItem.amount}" }
    }

    /**
     * The cast is unchecked but holds: C is always one of the two callback interfaces, and
     * adCallback implements both.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <A, C> loadCallback() = object : MediationAdLoadCallback<A, C> {
        override fun onSuccess(ad: A): C { events += "loaded"; return adCallback as C }
        override fun onFailure(error: AdError) { events += "failed ${error.code} ${error.message} ${error.domain}" }
    }

    /**
     * A null parameter is stored as a null string under "parameter", which the null-parameter load
     * case uses.
     */
    private fun bundle(parameter: String?) = Bundle().apply { putString("parameter", parameter) }

    private fun loadInterstitial(parameter: String?, context: Context? = this.context, tag: Int = -1) =
        DraraTixCustomEventInterstitial().apply {
            loadInterstitialAd(MediationInterstitialAdConfiguration(context, bundle(parameter), tag), loadCallback())
        }

    private fun loadRewarded(parameter: String?, tag: Int = -1) = DraraTixCustomEventRewarded().apply {
        loadRewardedAd(MediationRewardedAdConfiguration(context, bundle(parameter), tag), loadCallback())
    }

    @Test
    fun interstitialLoadsFromJsonInAnyCaseAndShowsOnce() {
        // The keys differ in case from the other tests' JSON, so the adapter must match them
        // without regard to case.
        val ad = loadInterstitial("""{"DISTRIBUTORID":"${AdServer.DISTRIBUTOR_ID}","placementname":"Interstitial"}""")
        ad.showAd(context)
        ad.showAd(context)
        // The second showAd adds only "closed", with no open or impression, so an interstitial
        // plays once per load.
        assertEquals(listOf("loaded", "opened", "impression", "closed", "closed"), events)
    }

    @Test
    fun rewardedLoadsFromABareDistributorIdAndRewards() {
        val ad = loadRewarded(AdServer.DISTRIBUTOR_ID)
        ad.showAd(context)
        ad.showAd(context)
        // Unlike the interstitial, a second rewarded show fails with code 3. The reward values
        // coins and 10 come from AdServer's inventory.
        assertEquals(listOf("loaded", "opened", "video start", "impression", "reward coins 10", "video complete",
            "closed", "failed to show 3 No ad available when requesting to show a rewarded ad."), events)
    }

    @Test
    fun loadFailuresReachTheHostAsNoFill() {
        // The expected messages come in this order: no context, no parameter, JSON without a
        // distributor id, an unknown bare id, then a placement AdServer does not stock. All fail
        // with code 3 and domain DraraTix, and none reaches onSuccess.
        loadInterstitial(AdServer.DISTRIBUTOR_ID, context = null)
        loadInterstitial(null)
        loadInterstitial("""{"placementName":"Interstitial"}""")
        loadInterstitial("unknown-distributor")
        loadRewarded("""{"distributorId":"${AdServer.DISTRIBUTOR_ID}","placementName":"Banner"}""")
        assertEquals(listOf(
            "failed 3 Context is invalid DraraTix",
            "failed 3 Server parameters are null DraraTix",
            "failed 3 Distributor is invalid, initialization failed DraraTix",
            "failed 3 Initialization Failed DraraTix",
            "failed 3 Ad not available for placement Banner DraraTix"), events)
    }

    @Test
    fun anExpiredInterstitialFailsToShow() {
        loadInterstitial(AdServer.DISTRIBUTOR_ID)
        // An hour passes AdServer's 30-minute expiry (30 * 60 * 1000 ms), so the ad expires with
        // no show call and the adapter reports it through onAdFailedToShow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        assertFalse(DraraTix.getPlacement("Interstitial").isAdAvailable)
        assertEquals(listOf("loaded", "failed to show 3 Ad Expired for placement Interstitial."), events)
    }

    @Test
    fun anAdThatCannotBeDisplayedFailsToShow() {
        // The undisplayable distributor still fills, so both loads succeed and fail only at show,
        // with code 0.
        loadRewarded(AdServer.UNDISPLAYABLE_DISTRIBUTOR_ID).showAd(context)
        loadInterstitial(AdServer.UNDISPLAYABLE_DISTRIBUTOR_ID).showAd(context)
        assertEquals(listOf("loaded", "failed to show 0 Ad Display Error: DISPLAY_FAILED").let { it + it }, events)
    }

    @Test
    fun onlyTheChildDirectedTagMakesTheSdkAgeRestricted() {
        // The flag follows the latest load's tag: 1 sets it even when that ad cannot be displayed,
        // and a later 0 clears it.
        loadRewarded(AdServer.DISTRIBUTOR_ID, tag = 0)
        loadRewarded(AdServer.UNDISPLAYABLE_DISTRIBUTOR_ID, tag = 1)
        assertTrue(DraraTix.isAgeRestricted)
        loadRewarded(AdServer.DISTRIBUTOR_ID, tag = 0)
        assertFalse(DraraTix.isAgeRestricted)
    }

    @Test
    fun theAdsAudioEventsReachTheAppsListener() {
        loadInterstitial(AdServer.DISTRIBUTOR_ID)
        // Reaches the object that the JS engine's WebView registered as the
        // "HYPRAudioEventPublisherNative" JavaScript interface, and calls it as the ad's script
        // would.
        val webView = (DraraTix.jsEngine as JsEngineImpl).webView
        val publisher = shadowOf(webView).getJavascriptInterface("HYPRAudioEventPublisherNative") as AudioEventListener

        // With no listener, the start event is dropped without an error. Idling here runs anything
        // it posted before a listener exists, so only the two later events are expected.
        AdSessionState.instance.audioAdListener = null
        publisher.onAudioStart()
        shadowOf(Looper.getMainLooper()).idle()

        AdSessionState.instance.audioAdListener = object : AudioAdListener {
            override fun onAdAudioStart() { events += "audio start" }
            override fun onAdAudioEnd() { events += "audio end" }
        }
        publisher.onAudioStart()
        publisher.onAudioEnd()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded", "audio start", "audio end"), events)
    }
}
