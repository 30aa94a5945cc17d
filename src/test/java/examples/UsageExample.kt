/*
 * Prints sample runs without asserting. adapter loads and shows one interstitial and one rewarded
 * ad, printing each host callback. registry resolves two entries and dumps their context or
 * fields, and loggers sends one exception through each error logger and prints what reached the
 * log.
 */
package examples

import android.os.Bundle
import app.parser.log.ErrorLogger
import com.draratix.android.DraraTixCustomEventInterstitial
import com.draratix.android.DraraTixCustomEventRewarded
import com.draratix.android.sdk.server.AdServer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.rewarded.RewardItem
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider
import kotlinx.coroutines.CoroutineScope
import logging.ErrorReporter
import logging.TagLogger
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** One short run of each part, printing what came back. Run by the README's example command. */
@RunWith(RobolectricTestRunner::class)
class UsageExample {

    private val context = RuntimeEnvironment.getApplication()

    /** Does the mediation host's part: load with a server parameter, then show what loaded. */
    @Test
    fun adapter() {
        // One object implements both callback interfaces, so either load's onSuccess can return
        // it.
        val callback = object : MediationInterstitialAdCallback, MediationRewardedAdCallback {
            override fun onAdOpened() = println("  onAdOpened")
            override fun onAdClosed() = println("  onAdClosed")
            override fun reportAdImpression() = println("  reportAdImpression")
            override fun onAdFailedToShow(error: AdError) = println("  onAdFailedToShow $error")
            override fun onVideoStart() = println("  onVideoStart")
            override fun onVideoComplete() = println("  onVideoComplete")
            override fun onUserEarnedReward(rewardItem: RewardItem) = println("  onUserEarnedReward ${rewardItem.type} ${rewardItem.amount}")
        }
        // The JSON form names both distributor and placement; the rewarded load below passes the
        // bare distributor id instead.
        val parameter = """{"distributorId":"${AdServer.DISTRIBUTOR_ID}","placementName":"Interstitial"}"""
        val server = Bundle().apply { putString("parameter", parameter) }

        println("Interstitial, parameter $parameter:")
        val interstitial = DraraTixCustomEventInterstitial()
        // Tag 0 is not child-directed, so after these loads the SDK is not age restricted.
        interstitial.loadInterstitialAd(MediationInterstitialAdConfiguration(context, server, 0),
            object : MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> {
                // also prints the line and then returns callback, which receives the show
                // callbacks.
                override fun onSuccess(ad: MediationInterstitialAd) = callback.also { println("  onSuccess") }
                override fun onFailure(error: AdError) = println("  onFailure $error")
            })
        // The show callbacks print at once, before the rewarded section starts, as the event order
        // in the custom event tests shows.
        interstitial.showAd(context)

        println("Rewarded, parameter ${AdServer.DISTRIBUTOR_ID}:")
        val rewarded = DraraTixCustomEventRewarded()
        rewarded.loadRewardedAd(MediationRewardedAdConfiguration(context, Bundle().apply { putString("parameter", AdServer.DISTRIBUTOR_ID) }, 0),
            object : MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> {
                override fun onSuccess(ad: MediationRewardedAd) = callback.also { println("  onSuccess") }
                override fun onFailure(error: AdError) = println("  onFailure $error")
            })
        rewarded.showAd(context)
    }

    @Test
    fun registry() {
        val registry = ServiceProvider.initialize(context)
        for (key in listOf(ServiceKey("transaction_scope", CoroutineScope::class), ServiceKey("", InitializeBoldSDK::class))) {
            val service = registry.resolveService(key)
            println("$key -> ${service.javaClass.name}")
            // A scope prints its coroutine context, which holds the dispatcher, handler, job and
            // name from sdkScope. Any other service prints each declared field by reflection, made
            // accessible so private fields can be read.
            if (service is CoroutineScope) println("  context ${service.coroutineContext}")
            else service.javaClass.declaredFields.forEach { it.isAccessible = true; println("  ${it.name} = ${it.get(service)}") }
        }
    }

    @Test
    fun loggers() {
        // Each logger writes nothing while its own switch is off, so both switches go on first.
        TagLogger.setEnabled(true)
        ErrorReporter.setEnabled(true)
        // The debug entry shows the fixed parsing message, and the release entry shows the
        // exception's own message.
        ErrorLogger.debugLogger.log(NumberFormatException("For input string: \"x1\""))
        ErrorLogger.releaseLogger.log(IllegalArgumentException("Unexpected token at 14"))
        // Keeps only the two loggers' tags, dropping anything else Robolectric captured.
        ShadowLog.getLogs().filter { it.tag == "ParsingErrorLogger" || it.tag == ErrorReporter.TAG }
            .forEach { println("${it.tag}: ${it.msg} (${it.throwable})") }
    }
}
