/*
 * A zero-argument factory: each invoke resolves the "main_dispatcher" entry, casts it to
 * CoroutineDispatcher and builds a new TriggerInitializeListener on it. An entry of another type
 * throws ClassCastException.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.TriggerInitializeListener
import kotlinx.coroutines.CoroutineDispatcher

internal class TriggerInitializeListenerFactory(
    private val registry: ServicesRegistry
) : Function0<TriggerInitializeListener> {
    override fun invoke(): TriggerInitializeListener {
        // Built on "main_dispatcher". The legacy show use case resolves the same key, so both use
        // that entry.
        return TriggerInitializeListener(
            registry.resolveService(
                ServiceKey("main_dispatcher", CoroutineDispatcher::class)
            ) as CoroutineDispatcher
        )
    }
}
