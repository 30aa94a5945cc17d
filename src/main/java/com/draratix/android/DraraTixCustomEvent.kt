package com.draratix.android

import com.google.android.gms.ads.mediation.Adapter

/**
 * The base of DraraTix's custom events; each overrides the load call of its own format.
 */
abstract class DraraTixCustomEvent : Adapter()
