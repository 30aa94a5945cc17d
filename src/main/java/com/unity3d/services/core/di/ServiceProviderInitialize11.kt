package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineExceptionHandler
import r7.m0_2
import r7.z1

internal class ServiceProviderInitialize11(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Lambda<m0_2>(0), Function0<m0_2> {
    /**
     * Token scope uses the same dispatchers, "sdk" handler and "public_job" keys as the
     * transaction and omid scopes. Only getTokenCoroutineScope differs.
     */
    override fun invoke(): m0_2 {
        return module.getTokenCoroutineScope(
            registry.resolveService(
                ServiceKey("", ISDKDispatchers::class)
            ) as ISDKDispatchers,
            registry.resolveService(
                ServiceKey("sdk", CoroutineExceptionHandler::class)
            ) as CoroutineExceptionHandler,
            registry.resolveService(
                ServiceKey("public_job", z1::class)
            ) as z1
        )
    }
}
