/*
 * Builds the initialization use case for the ads SDK by taking each of its fifteen dependencies
 * out of a ServicesRegistry and passing them to the Android implementation. Because the factory is
 * a Function0, callers can run it as a plain zero-argument function whenever an InitializeBoldSDK
 * is needed. Control goes one way: invoke looks up each dependency in turn, casts the result, then
 * calls the constructor. The registry has to be able to supply every listed key by the time invoke
 * runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeAndroidBoldSDK
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds only the registry and caches no dependency, so the lookups are repeated on each invoke.
 */
internal class InitializeBoldSDKFactory(
    private val registry: ServicesRegistry
) : Function0<InitializeBoldSDK> {
    /**
     * Each call constructs a new InitializeAndroidBoldSDK. Whether calls share dependency
     * instances is up to the registry.
     */
    override fun invoke(): InitializeBoldSDK {
        // Arguments are positional and follow the constructor's parameter order. Each lookup is
        // cast with as, which throws ClassCastException if the registry returns another type. The
        // dispatcher and request policy must be registered under exactly the names
        // default_dispatcher and init_req.
        return InitializeAndroidBoldSDK(
            registry.resolveService(
                ServiceKey("default_dispatcher", CoroutineDispatcher::class)
            ) as CoroutineDispatcher,
            registry.resolveService(
                ServiceKey("", InitializeOMSDK::class)
            ) as InitializeOMSDK,
            registry.resolveService(
                ServiceKey("", GetInitializationRequest::class)
            ) as GetInitializationRequest,
            registry.resolveService(
                ServiceKey("init_req", GetRequestPolicy::class)
            ) as GetRequestPolicy,
            registry.resolveService(
                ServiceKey("", ClearCache::class)
            ) as ClearCache,
            registry.resolveService(
                ServiceKey("", HandleGatewayInitializationResponse::class)
            ) as HandleGatewayInitializationResponse,
            registry.resolveService(
                ServiceKey("", GatewayClient::class)
            ) as GatewayClient,
            registry.resolveService(
                ServiceKey("", SessionRepository::class)
            ) as SessionRepository,
            registry.resolveService(
                ServiceKey("", EventObservers::class)
            ) as EventObservers,
            registry.resolveService(
                ServiceKey("", TriggerInitializeListener::class)
            ) as TriggerInitializeListener,
            registry.resolveService(
                ServiceKey("", SendDiagnosticEvent::class)
            ) as SendDiagnosticEvent,
            registry.resolveService(
                ServiceKey("", DiagnosticEventRepository::class)
            ) as DiagnosticEventRepository,
            registry.resolveService(
                ServiceKey("", StorageManager::class)
            ) as StorageManager,
            registry.resolveService(
                ServiceKey("", ConfigurationReader::class)
            ) as ConfigurationReader,
            registry.resolveService(
                ServiceKey("", SDKPropertiesManager::class)
            ) as SDKPropertiesManager
        )
    }
}
