/*
 * Relays audio start and end calls, which arrive through the name registered in the constructor,
 * to the audio ad listener held by the shared AdSessionState. Each call launches a coroutine in
 * the given scope, and the listener is read when that coroutine runs. A null listener drops the
 * event.
 */
package com.draratix.android.sdk.audio

import com.draratix.android.sdk.core.AdSessionState
import com.draratix.android.sdk.core.js.JsEngine
import com.draratix.android.sdk.core.js.JsEngineImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Registers with the JS engine and forwards its audio events to the audio ad listener
internal class AudioEventPublisher(jsEngine: JsEngine, val scope: CoroutineScope): AudioEventListener, CoroutineScope by scope {

    /**
     * The cast requires a JsEngineImpl; any other JsEngine throws ClassCastException during
     * construction.
     */
    init {
        (jsEngine as JsEngineImpl).addJavascriptInterface("HYPRAudioEventPublisherNative", this)
    }

    override fun onAudioStart() {
        launch {
            AdSessionState.instance.audioAdListener?.onAdAudioStart()
        }
    }

    override fun onAudioEnd() {
        launch {
            AdSessionState.instance.audioAdListener?.onAdAudioEnd()
        }
    }
}
