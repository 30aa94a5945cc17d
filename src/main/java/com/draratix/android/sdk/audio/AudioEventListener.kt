/*
 * Declares the start and end callbacks for the audio in an ad's script.
 */
package com.draratix.android.sdk.audio

/** The audio events of an ad's script. */
interface AudioEventListener {
    fun onAudioStart()
    fun onAudioEnd()
}
