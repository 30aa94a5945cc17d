/*
 * Builds the scope registered under "omid_scope" through UnityAdsModule.omidCoroutineScope, once,
 * on its first resolve. Its "sdk" handler comes from SDKErrorHandlerFactory and its job from
 * PublicApiJobFactory, so this resolve may run both.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class OmidCoroutineScopeFactory(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<CoroutineScope> {
    /**
     * Omid scope shares the dispatchers, "sdk" handler and "public_job" inputs with the
     * transaction and token scopes. Only omidCoroutineScope differs.
     */
    override fun invoke(): CoroutineScope {
        // Those entries are cached, so every scope built from them shares one handler object and
        // one job object.
        return module.omidCoroutineScope(
            registry.resolveService(
                ServiceKey("", ISDKDispatchers::class)
            ) as ISDKDispatchers,
            registry.resolveService(
                ServiceKey("sdk", CoroutineExceptionHandler::class)
            ) as CoroutineExceptionHandler,
            registry.resolveService(
                ServiceKey("public_job", Job::class)
            ) as Job
        )
    }
}
