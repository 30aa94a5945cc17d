/*
 * Connects the mediation custom events to DraraTix.initialize, and skips the call when the SDK
 * already holds the same distributor.
 */
package com.draratix.android

import android.content.Context
import com.draratix.android.sdk.core.DraraTix

/**
 * Initializes the DraraTix SDK for the custom events.
 */
object DraraTixInitController {

    /**
     * Calls exactly one of [onSuccess] and [onFailure]; at once when the SDK is already initialized
     * for [distributorId]. The COPPA flag becomes the SDK's age-restricted setting.
     */
    fun initializeSDKWithDistributorId(
        context: Context,
        distributorId: String,
        isCoppaFlagOn: Boolean,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        // A different distributor starts a new initialization. Before the first success the SDK's
        // distributorId is null, so it never matches.
        if (DraraTix.distributorId == distributorId) {
            onSuccess()
            return
        }
        // Success or failure comes back through the SDK's completion callback.
        DraraTix.initialize(context, distributorId, isCoppaFlagOn) { success ->
            if (success) onSuccess() else onFailure()
        }
    }
}
