/*
 * Builds the "token_scope" CoroutineScope through UnityAdsModule.getTokenCoroutineScope on the
 * first resolve of that key, and the registry keeps it for later resolves. Its dispatchers are the
 * ISDKDispatchers entry, the same SDKDispatchers object that ServiceProvider hands the init scope
 * directly.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class TokenCoroutineScopeFactory(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<CoroutineScope> {
    /**
     * Token scope uses the same dispatchers, "sdk" handler and "public_job" keys as the
     * transaction and omid scopes. Only getTokenCoroutineScope differs.
     */
    override fun invoke(): CoroutineScope {
        // Resolving "sdk" and "public_job" here may build the error handler and the job first.
        return module.getTokenCoroutineScope(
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
