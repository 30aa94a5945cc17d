// Stand-in for DraraTix's ad server, an ad service that is not rebuilt: the SDK asks it in process,
// and it answers from the small inventory below. Showing the creative is a renderer's part and is not
// rebuilt either: every displayable ad plays through at once.
package com.draratix.android.sdk.server

object AdServer {

    /** A distributor whose placements fill. */
    const val DISTRIBUTOR_ID = "1000201300"

    /** A distributor whose ads fill but cannot be displayed. */
    const val UNDISPLAYABLE_DISTRIBUTOR_ID = "1000201301"

    private const val EXPIRY_MILLIS = 30 * 60 * 1000L

    /** Placement name to reward (name, amount); an ad without a reward name is not rewarded. */
    private val inventory = mapOf("Interstitial" to (null to 0), "Rewarded" to ("coins" to 10))

    class Ad(val rewardName: String?, val rewardValue: Int, val expiresInMillis: Long, val displayable: Boolean)

    fun isKnownDistributor(distributorId: String): Boolean =
        distributorId == DISTRIBUTOR_ID || distributorId == UNDISPLAYABLE_DISTRIBUTOR_ID

    /** Null for an unknown distributor or placement: no fill. */
    fun requestAd(distributorId: String, placementName: String): Ad? {
        if (!isKnownDistributor(distributorId)) return null
        val (rewardName, rewardValue) = inventory[placementName] ?: return null
        return Ad(rewardName, rewardValue, EXPIRY_MILLIS, distributorId == DISTRIBUTOR_ID)
    }
}
