/*
 * Builds the TransactionEventObserver from six registry entries on the first resolve of its type
 * key. Its GatewayClient is the same cached instance the initializer gets. Its request policy is a
 * separate GetRequestPolicy built by the "other_req" lambda, not the "init_req" one.
 * ServiceProvider registers ByteStringDataSource only under the name resolved here.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Takes its request policy under "other_req", not the "init_req" policy used by initialization.
 */
internal class TransactionEventObserverFactory(
    private val registry: ServicesRegistry
) : Function0<TransactionEventObserver> {
    /**
     * The dispatcher is SDKDispatchers.default, as for the other two event observers. A missing
     * key throws IllegalStateException before the constructor runs.
     */
    override fun invoke(): TransactionEventObserver {
        // The ByteStringDataSource is looked up by the name "iap_transaction.pb". Renaming that
        // key selects a different registration than the one this observer gets now.
        return TransactionEventObserver(
            registry.resolveService(
                ServiceKey("", GetUniversalRequestForPayLoad::class)
            ) as GetUniversalRequestForPayLoad,
            registry.resolveService(
                ServiceKey("default_dispatcher", CoroutineDispatcher::class)
            ) as CoroutineDispatcher,
            registry.resolveService(
                ServiceKey("", TransactionEventRepository::class)
            ) as TransactionEventRepository,
            registry.resolveService(
                ServiceKey("", GatewayClient::class)
            ) as GatewayClient,
            registry.resolveService(
                ServiceKey("other_req", GetRequestPolicy::class)
            ) as GetRequestPolicy,
            registry.resolveService(
                ServiceKey("iap_transaction.pb", ByteStringDataSource::class)
            ) as ByteStringDataSource
        )
    }
}
