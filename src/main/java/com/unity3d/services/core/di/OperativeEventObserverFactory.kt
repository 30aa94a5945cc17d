/*
 * Builds the OperativeEventObserver that ServiceProvider registers under its own type, on the
 * first resolve of that key. Its payload builder, request data source and background worker are
 * the same cached instances the diagnostic observer receives. Its repository is the
 * OperativeEventRepository singleton, and its dispatcher is SDKDispatchers.default.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Same inputs as the diagnostic observer, minus the batch request. The dispatcher comes second
 * instead of third.
 */
internal class OperativeEventObserverFactory(
    private val registry: ServicesRegistry
) : Function0<OperativeEventObserver> {
    /**
     * A key with no registration makes resolveService throw IllegalStateException before any cast.
     * The registry caches the observer only after this call returns.
     */
    override fun invoke(): OperativeEventObserver {
        // Parameters are positional, and each cast fails with ClassCastException if the entry
        // under that key has another type.
        return OperativeEventObserver(
            registry.resolveService(
                ServiceKey("", GetUniversalRequestForPayLoad::class)
            ) as GetUniversalRequestForPayLoad,
            registry.resolveService(
                ServiceKey("default_dispatcher", CoroutineDispatcher::class)
            ) as CoroutineDispatcher,
            registry.resolveService(
                ServiceKey("", OperativeEventRepository::class)
            ) as OperativeEventRepository,
            registry.resolveService(
                ServiceKey("", UniversalRequestDataSource::class)
            ) as UniversalRequestDataSource,
            registry.resolveService(
                ServiceKey("", BackgroundWorker::class)
            ) as BackgroundWorker
        )
    }
}
