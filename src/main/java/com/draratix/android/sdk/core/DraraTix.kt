/*
 * Keeps the SDK's process-wide state. initialize checks the distributor with the ad server, builds
 * one script engine on the first success, and records the distributor and the age setting.
 * getPlacement caches placements by name. Placement reads distributorId when it loads, so every
 * load fails until an initialize has succeeded.
 */
package com.draratix.android.sdk.core

import android.content.Context
import com.draratix.android.sdk.audio.AudioEventPublisher
import com.draratix.android.sdk.core.js.JsEngine
import com.draratix.android.sdk.core.js.JsEngineImpl
import com.draratix.android.sdk.placement.Placement
import com.draratix.android.sdk.server.AdServer
import kotlinx.coroutines.MainScope

/**
 * The DraraTix SDK's entry point: initialization for a distributor and its placements.
 */
object DraraTix {

    /** The distributor the SDK was last initialized for; null before the first success. */
    var distributorId: String? = null
        private set

    var isAgeRestricted: Boolean = false
        private set

    /** Runs the ads' scripts; the ads' audio events reach the app through it. */
    internal var jsEngine: JsEngine? = null
        private set

    private val placements = HashMap<String, Placement>()

    /**
     * Succeeds when the ad server knows [distributorId]; a failure leaves the SDK as it was.
     */
    fun initialize(context: Context, distributorId: String, isAgeRestricted: Boolean, onComplete: (success: Boolean) -> Unit) {
        // An unknown distributor returns before any field changes, so an earlier distributorId and
        // engine stay in effect.
        if (!AdServer.isKnownDistributor(distributorId)) {
            onComplete(false)
            return
        }
        // The engine is built only once and is kept when the SDK is initialized again for another
        // distributor. It gets the application context rather than the context passed in.
        if (jsEngine == null) {
            jsEngine = JsEngineImpl(context.applicationContext).also { AudioEventPublisher(it, MainScope()) }
        }
        // Set after the engine exists, so a non-null distributorId means the engine is ready.
        this.distributorId = distributorId
        this.isAgeRestricted = isAgeRestricted
        onComplete(true)
    }

    /** The same placement for the same name, so that what it loaded stays until it is shown. */
    fun getPlacement(name: String): Placement = placements.getOrPut(name) { Placement(name) }
}
