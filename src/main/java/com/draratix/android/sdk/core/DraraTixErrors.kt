/*
 * Lists why showAd fails: no loaded ad, or an undisplayable one.
 */
package com.draratix.android.sdk.core

enum class DraraTixErrors {
    NO_AD_AVAILABLE,
    DISPLAY_FAILED
}
