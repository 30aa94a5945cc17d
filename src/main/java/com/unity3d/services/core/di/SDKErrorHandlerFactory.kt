/*
 * Builds the SDKErrorHandler registered under "sdk". Every coroutine scope resolves it as its
 * exception handler, including the init scope built inline in ServiceProvider. The registry caches
 * it, so every scope gets the same handler.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.SDKErrorHandler
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Resolving CoroutineExceptionHandler through this factory yields an SDKErrorHandler. The scope
 * factories ask for a handler under the "sdk" name.
 */
internal class SDKErrorHandlerFactory(
    private val registry: ServicesRegistry
) : Function0<CoroutineExceptionHandler> {
    /**
     * All four entries are built by ServiceProvider lambdas that resolve nothing else, so building
     * this handler does not depend on any scope entry.
     */
    override fun invoke(): CoroutineExceptionHandler {
        // Given "io_dispatcher", not the default or main one. AlternativeFlowReader,
        // SendDiagnosticEvent and SDKMetricsSender must also be registered.
        return SDKErrorHandler(
            registry.resolveService(
                ServiceKey("io_dispatcher", CoroutineDispatcher::class)
            ) as CoroutineDispatcher,
            registry.resolveService(
                ServiceKey("", AlternativeFlowReader::class)
            ) as AlternativeFlowReader,
            registry.resolveService(
                ServiceKey("", SendDiagnosticEvent::class)
            ) as SendDiagnosticEvent,
            registry.resolveService(
                ServiceKey("", SDKMetricsSender::class)
            ) as SDKMetricsSender
        )
    }
}
