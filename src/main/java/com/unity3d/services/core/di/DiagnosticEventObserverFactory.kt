/*
 * Builds a DiagnosticEventObserver from six registry entries the first time the registry resolves
 * the DiagnosticEventObserver key, which ServiceProvider registers with this factory. The registry
 * keeps the result, so once a build succeeds, invoke does not run again unless the key is
 * registered anew. Each resolve may in turn run other builders, such as the dispatcher's or a
 * repository's, so every entry this reaches must already be registered.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Unlike the operative observer, the diagnostic observer also takes
 * GetDiagnosticEventBatchRequest, which comes second, before the dispatcher.
 */
internal class DiagnosticEventObserverFactory(
    private val registry: ServicesRegistry
) : Function0<DiagnosticEventObserver> {
    /**
     * A missing key makes resolveService throw IllegalStateException before the constructor runs.
     * The resolves happen left to right, so services earlier in the list may already be built when
     * a later one fails.
     */
    override fun invoke(): DiagnosticEventObserver {
        // Arguments are positional in constructor order. BackgroundWorker and
        // UniversalRequestDataSource come from the same keys the operative observer resolves.
        return DiagnosticEventObserver(
            registry.resolveService(
                ServiceKey("", GetUniversalRequestForPayLoad::class)
            ) as GetUniversalRequestForPayLoad,
            registry.resolveService(
                ServiceKey("", GetDiagnosticEventBatchRequest::class)
            ) as GetDiagnosticEventBatchRequest,
            registry.resolveService(
                ServiceKey("default_dispatcher", CoroutineDispatcher::class)
            ) as CoroutineDispatcher,
            registry.resolveService(
                ServiceKey("", DiagnosticEventRepository::class)
            ) as DiagnosticEventRepository,
            registry.resolveService(
                ServiceKey("", UniversalRequestDataSource::class)
            ) as UniversalRequestDataSource,
            registry.resolveService(
                ServiceKey("", BackgroundWorker::class)
            ) as BackgroundWorker
        )
    }
}
