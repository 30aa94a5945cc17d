/*
 * Supplies the "transaction_scope" entry through UnityAdsModule.transactionCoroutineScope, built
 * once when that name is first resolved. Its exception handler is the shared SDKErrorHandler and
 * its job is the shared public API job.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Builds the transaction scope. It resolves the same three keys as the token and omid scope
 * factories, so keep all three in step.
 */
internal class TransactionCoroutineScopeFactory(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope {
        // The ISDKDispatchers key is registered with an explicit type argument, which is what lets
        // this lookup match.
        return module.transactionCoroutineScope(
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
