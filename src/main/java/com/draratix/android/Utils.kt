/*
 * Helpers for a mediation adapter. getParametersFromBundle pulls the raw server parameter string
 * from the Bundle, and the JSON helpers read the placement name and distributor ID from it,
 * matching keys without regard to case and falling back when the string is not JSON. The remaining
 * functions wrap an error code and message in an AdError, which defaults to MEDIATION_DOMAIN, or
 * wrap a reward in a RewardItem, and pass it to the Google Mobile Ads mediation callbacks, or they
 * install a placement expiry listener.
 */
package com.draratix.android

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.draratix.android.sdk.placement.DraraTixPlacementExpiryListener
import com.draratix.android.sdk.placement.Placement
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "DraraTix"
const val MEDIATION_DOMAIN = "DraraTix"

internal const val SERVER_PARAMETER_KEY = "parameter"
private const val PLACEMENT_NAME_KEY = "placementName"
private const val DISTRIBUTOR_ID_KEY = "distributorId"

/**
 * A missing key gives null and only logs a warning, so callers must handle null before parsing.
 */
fun getParametersFromBundle(serverParameters: Bundle): String? {
    return serverParameters.getString(SERVER_PARAMETER_KEY).also {
        if (it == null) {
            Log.w(TAG, "HyprMarketplace requires the custom event in the AdMob setup to be your to have parameters.")
        }
    }
}

/**
 * Returns defaultName both when the string is not JSON and when valid JSON has no placementName
 * key in any casing, so {"PlacementName":"x"} gives "x" while {} gives defaultName.
 */
fun getPlacementName(customParameters: String, defaultName: String): String {
    try {
        val serverParameters = JSONObject(customParameters);
        return getStringIgnoreCase(serverParameters, PLACEMENT_NAME_KEY) ?: defaultName
    } catch (e: JSONException) {
        Log.d(TAG, "Error parsing server parameters, defaulting to old format of server parameters being a distributor ID, with placement name $defaultName")
        return defaultName
    }
}

/**
 * Non-JSON input is returned whole and treated as the distributor ID itself, but valid JSON
 * without the key gives null, so "abc" returns "abc" while "{}" returns null.
 */
fun getDistributorId(customParameters: String): String? {
    try {
        val serverParameters = JSONObject(customParameters)
        return getStringIgnoreCase(serverParameters, DISTRIBUTOR_ID_KEY)
    } catch (e: JSONException) {
        Log.d(TAG, "Error parsing server parameters, defaulting to old format of server parameters.")
        return customParameters
    }
}

/**
 * Keys are scanned in the object's iteration order and the first case-insensitive match wins, so
 * when two keys differ only by case, that order decides which value is returned.
 */
@Throws(JSONException::class)
fun getStringIgnoreCase(jsonObject: JSONObject, key: String): String? {
    val keys = jsonObject.keys()

    while (keys.hasNext()) {
        val keyCandidate = keys.next()
        if (keyCandidate.equals(key, true)) {
            return jsonObject.getString(keyCandidate)
        }
    }

    return null
}

/**
 * Only null is rejected; any non-null context counts as valid.
 */
internal fun isInvalidContext(context: Context?): Boolean {
    return if (context == null) {
        Log.w(TAG, "Context cannot be null.")
        true
    } else {
        false
    }
}

/**
 * Assigning the listener replaces any expiry listener already set on the placement.
 */
internal fun doOnPlacementAdExpired(placement: Placement, block: (Placement) -> Unit) {
    placement.placementExpiryListener = object : DraraTixPlacementExpiryListener {
        override fun onAdExpired(placement: Placement) {
            block(placement)
        }
    }
}

/**
 * Overload for rewarded callbacks; the interstitial overload below builds the same AdError.
 */
internal fun onAdFailedToShow(callback: MediationRewardedAdCallback, errorCode: Int, message: String, domain: String = MEDIATION_DOMAIN) {
    callback.onAdFailedToShow(AdError(errorCode, message, domain))
}

internal fun onFailure(callback: MediationAdLoadCallback<*, *>, errorCode: Int, message: String, domain: String = MEDIATION_DOMAIN) {
    callback.onFailure(AdError(errorCode, message, domain))
}

/**
 * The reward arrives as an anonymous RewardItem whose getType gives rewardName and whose getAmount
 * gives rewardValue.
 */
internal fun onUserEarnedReward(callback: MediationRewardedAdCallback, rewardName: String, rewardValue: Int) {
    callback.onUserEarnedReward(object : RewardItem {
        override fun getAmount() = rewardValue
        override fun getType() = rewardName
    })
}

internal fun onAdFailedToShow(callback: MediationInterstitialAdCallback, errorCode: Int, message: String, domain: String = MEDIATION_DOMAIN) {
    callback.onAdFailedToShow(AdError(errorCode, message, domain))
}
