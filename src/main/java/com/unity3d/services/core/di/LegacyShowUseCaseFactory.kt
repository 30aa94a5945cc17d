/*
 * Builds the LegacyShowUseCase from seven registry entries the first time it is resolved.
 * ServiceProvider registers this factory under the LegacyShowUseCase type with no name. The first
 * argument is the main dispatcher, which the registry takes from SDKDispatchers.main. The other
 * six are unnamed singletons that ServiceProvider builds with plain constructors, so each resolve
 * returns the shared instance that other factories also receive.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Like TriggerInitializeListener, this takes "main_dispatcher", while the observers and the
 * initializer here take "default_dispatcher".
 */
internal class LegacyShowUseCaseFactory(
    private val registry: ServicesRegistry
) : Function0<LegacyShowUseCase> {
    /**
     * Resolving Show or GetInitializationState here builds it on first use if nothing has resolved
     * it earlier. A missing registration throws IllegalStateException before the constructor runs.
     */
    override fun invoke(): LegacyShowUseCase {
        // Seven arguments go in constructor order. SessionRepository and SendDiagnosticEvent come
        // from the same keys the initializer resolves.
        return LegacyShowUseCase(
            registry.resolveService(
                ServiceKey("main_dispatcher", CoroutineDispatcher::class)
            ) as CoroutineDispatcher,
            registry.resolveService(
                ServiceKey("", Show::class)
            ) as Show,
            registry.resolveService(
                ServiceKey("", AdRepository::class)
            ) as AdRepository,
            registry.resolveService(
                ServiceKey("", SendDiagnosticEvent::class)
            ) as SendDiagnosticEvent,
            registry.resolveService(
                ServiceKey("", GetOperativeEventApi::class)
            ) as GetOperativeEventApi,
            registry.resolveService(
                ServiceKey("", GetInitializationState::class)
            ) as GetInitializationState,
            registry.resolveService(
                ServiceKey("", SessionRepository::class)
            ) as SessionRepository
        )
    }
}
