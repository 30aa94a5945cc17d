package com.unity3d.services.core.di

import android.content.Context
import c0.e_2
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlin.jvm.internal.Lambda
import r7.j0_2

internal class ServiceProviderInitialize14(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Lambda<e_2<ByteStringStoreOuterClass.ByteStringStore>>(0),
    Function0<e_2<ByteStringStoreOuterClass.ByteStringStore>> {
    override fun invoke(): e_2<ByteStringStoreOuterClass.ByteStringStore> {
        // The gateway data store gets Context and "io_dispatcher". Both must be registered before
        // the first invoke, or a cast fails.
        return module.gatewayDataStore(
            registry.resolveService(
                ServiceKey("", Context::class)
            ) as Context,
            registry.resolveService(
                ServiceKey("io_dispatcher", j0_2::class)
            ) as j0_2
        )
    }
}
