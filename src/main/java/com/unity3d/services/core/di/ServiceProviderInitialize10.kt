package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineExceptionHandler
import r7.m0_2
import r7.z1

/**
 * Builds the transaction scope. It resolves the same three keys as the token and omid scope
 * factories, so keep all three in step.
 */
internal class ServiceProviderInitialize10(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Lambda<m0_2>(0), Function0<m0_2> {
    override fun invoke(): m0_2 {
        return module.transactionCoroutineScope(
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
