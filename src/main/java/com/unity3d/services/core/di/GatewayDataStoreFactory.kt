/*
 * Builds the gateway DataStore through UnityAdsModule.gatewayDataStore the first time the
 * "gateway_data_store" entry is resolved. ServiceProvider registers this factory under that name,
 * and the registry keeps the one store it returns.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher

internal class GatewayDataStoreFactory(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    /**
     * A missing entry throws IllegalStateException from resolveService before the cast is reached.
     */
    override fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
        // The gateway data store gets Context and "io_dispatcher". Both must be registered before
        // the first invoke, or a cast fails.
        return module.gatewayDataStore(
            registry.resolveService(
                ServiceKey("", Context::class)
            ) as Context,
            registry.resolveService(
                ServiceKey("io_dispatcher", CoroutineDispatcher::class)
            ) as CoroutineDispatcher
        )
    }
}
