/*
 * Keeps one process-wide instance, reached through the companion, where the app sets its listener
 * for when ad audio starts and ends.
 */
package com.draratix.android.sdk.core

/**
 * State the app shares with the SDK's ad sessions.
 */
class AdSessionState private constructor() {

    /** Set by the app to hear when an ad's audio starts and ends; called on the main thread. */
    var audioAdListener: AudioAdListener? = null

    companion object {
        val instance = AdSessionState()
    }
}

interface AudioAdListener {
    fun onAdAudioStart()
    fun onAdAudioEnd()
}
