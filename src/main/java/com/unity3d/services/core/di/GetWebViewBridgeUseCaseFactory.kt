/*
 * Supplies GetCommonWebViewBridgeUseCase wherever GetWebViewBridgeUseCase is resolved, built once
 * on the first resolve with a dispatcher taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetCommonWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import kotlinx.coroutines.CoroutineDispatcher

internal class GetWebViewBridgeUseCaseFactory(
    private val registry: ServicesRegistry
) : Function0<GetWebViewBridgeUseCase> {
    /**
     * The "default_dispatcher" entry returns SDKDispatchers.default, so the bridge gets the same
     * dispatcher object the event observers get.
     */
    override fun invoke(): GetWebViewBridgeUseCase {
        // Resolves the "default_dispatcher" entry. Other factories here ask for "main_dispatcher"
        // or "io_dispatcher", and the name decides which one is injected.
        return GetCommonWebViewBridgeUseCase(
            registry.resolveService(
                ServiceKey("default_dispatcher", CoroutineDispatcher::class)
            ) as CoroutineDispatcher
        )
    }
}
