/*
 * Fills a new ServicesRegistry with every service the SDK's factories resolve, then returns it.
 * Each single call only stores a builder, and no service is built until its first resolve.
 * Registration order therefore doesn't matter, but every key a builder resolves must be registered
 * before that resolve runs. All factories receive this same registry, and the module and
 * dispatchers created here are shared by every entry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.core.domain.work.BackgroundWorker
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.SDKDispatchers
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job

/**
 * The start of the SDK's services: fills a registry with the service factories and every
 * dependency they resolve, under the keys their users ask for.
 */
object ServiceProvider {

    /**
     * Each call builds its own registry, module and SDKDispatchers, so two calls never share
     * services.
     */
    fun initialize(context: Context): ServicesRegistry {
        val registry = ServicesRegistry()
        val module = UnityAdsModule()
        val dispatchers = SDKDispatchers()
        with(registry) {
            // The explicit type argument sets the key's class to Context. The stored value is the
            // application context, not the context passed in.
            single<Context> { context.applicationContext }
            // Registered under the interface, the key the three scope factories look up. Letting T
            // be inferred from dispatchers would key it by SDKDispatchers instead.
            single<ISDKDispatchers> { dispatchers }
            // T comes from the declared type of dispatchers.default, so that type must be
            // CoroutineDispatcher for the factories' lookups under this name to match.
            single("default_dispatcher") { dispatchers.default }
            single("main_dispatcher") { dispatchers.main }
            single("io_dispatcher") { dispatchers.io }

            // A factory instance is passed as the builder, and T is inferred from its Function0
            // type argument, here CoroutineScope.
            single("transaction_scope", TransactionCoroutineScopeFactory(module, registry))
            single("token_scope", TokenCoroutineScopeFactory(module, registry))
            single("omid_scope", OmidCoroutineScopeFactory(module, registry))
            // Built inline rather than by a factory, and given the captured dispatchers directly.
            // That is the same object the ISDKDispatchers entry returns.
            single("init_scope") {
                module.initCoroutineScope(
                    dispatchers,
                    resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,
                    resolveService(ServiceKey("public_job", Job::class)) as Job
                )
            }
            single("public_job", PublicApiJobFactory(module, registry))
            single("sdk", SDKErrorHandlerFactory(registry))
            // T::class drops DataStore's type argument, so the key's class is DataStore alone.
            single("gateway_data_store", GatewayDataStoreFactory(module, registry))
            // Registered without a name under the type the factory produces, for example
            // GetWebViewBridgeUseCase, so consumers resolve that type and receive the Android
            // implementation.
            single(instance = GetWebViewBridgeUseCaseFactory(registry))
            single(instance = HandleGatewayInitializationResponseFactory(registry))
            single(instance = InitializeBoldSDKFactory(registry))
            single(instance = LegacyShowUseCaseFactory(registry))
            single(instance = TriggerInitializeListenerFactory(registry))
            single(instance = DiagnosticEventObserverFactory(registry))
            single(instance = OperativeEventObserverFactory(registry))
            single(instance = TransactionEventObserverFactory(registry))

            // Two names give two separate lazies, so the initializer and the transaction observer
            // get distinct GetRequestPolicy instances.
            single("init_req") { GetRequestPolicy() }
            single("other_req") { GetRequestPolicy() }
            single("iap_transaction.pb") { ByteStringDataSource() }
            // Unnamed singletons. Once a build succeeds, the same instance goes to every factory
            // that asks for its type.
            single { TransactionEventManager() }
            single { TriggerInitializationCompletedRequest() }
            single { SessionRepository() }
            single { InitializeOMSDK() }
            single { GetInitializationRequest() }
            single { ClearCache() }
            single { GatewayClient() }
            single { EventObservers() }
            single { SendDiagnosticEvent() }
            single { DiagnosticEventRepository() }
            single { StorageManager() }
            single { ConfigurationReader() }
            single { SDKPropertiesManager() }
            single { Show() }
            single { AdRepository() }
            single { GetOperativeEventApi() }
            single { GetInitializationState() }
            single { GetUniversalRequestForPayLoad() }
            single { GetDiagnosticEventBatchRequest() }
            single { UniversalRequestDataSource() }
            single { BackgroundWorker() }
            single { OperativeEventRepository() }
            single { TransactionEventRepository() }
            single { AlternativeFlowReader() }
            single { SDKMetricsSender() }
        }
        return registry
    }

    /**
     * reified lets T::class build the key from the call's type. noinline is needed because the
     * builder is stored in the registry, not called here.
     */
    private inline fun <reified T : Any> ServicesRegistry.single(named: String = "", noinline instance: () -> T) =
        updateService(ServiceKey(named, T::class), instance)
}
