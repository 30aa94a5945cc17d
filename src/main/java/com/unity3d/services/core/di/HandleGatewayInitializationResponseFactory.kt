/*
 * Supplies HandleAndroidGatewayInitializationResponse wherever HandleGatewayInitializationResponse
 * is resolved, which InitializeBoldSDKFactory does when it builds the initializer. Its four inputs
 * come from the registry. The "init_scope" entry is built by an inline lambda in ServiceProvider
 * from the SDK dispatchers, the "sdk" error handler and the "public_job" job, so resolving it may
 * build those first.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleAndroidGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import kotlinx.coroutines.CoroutineScope

internal class HandleGatewayInitializationResponseFactory(
    private val registry: ServicesRegistry
) : Function0<HandleGatewayInitializationResponse> {
    /**
     * The initializer and the legacy show use case resolve the same cached SessionRepository key,
     * so all three receive one SessionRepository instance.
     */
    override fun invoke(): HandleGatewayInitializationResponse {
        // Arguments are positional and follow the constructor's parameter order. The scope is
        // looked up under "init_scope", unlike the other three keys. Each cast throws
        // ClassCastException if the registry returns another type.
        return HandleAndroidGatewayInitializationResponse(
            registry.resolveService(
                ServiceKey("", TransactionEventManager::class)
            ) as TransactionEventManager,
            registry.resolveService(
                ServiceKey("", TriggerInitializationCompletedRequest::class)
            ) as TriggerInitializationCompletedRequest,
            registry.resolveService(
                ServiceKey("", SessionRepository::class)
            ) as SessionRepository,
            registry.resolveService(
                ServiceKey("init_scope", CoroutineScope::class)
            ) as CoroutineScope
        )
    }
}
