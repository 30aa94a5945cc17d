/*
 * Builds the real registry with ServiceProvider.initialize and checks its wiring: the SDK scopes
 * share the sdk exception handler and are children of public_job, and the gateway DataStore
 * persists to the app's files. It also checks that each service gets the named dispatcher, policy
 * and repository entries it needs, that a service is built once, and that an unknown key fails
 * naming itself. resolve only wraps a type and optional name into a ServiceKey.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.google.protobuf.ByteString
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetCommonWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleAndroidGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeAndroidBoldSDK
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import com.unity3d.services.SDKErrorHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class ServiceProviderTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance per test, so initialize runs once for each test.
     */
    private val registry = ServiceProvider.initialize(context)

    private fun resolve(type: KClass<*>, named: String = "") = registry.resolveService(ServiceKey(named, type))

    @Test
    fun theSdkScopesHaveTheSdkHandlerAndArePublicJobsChildren() {
        // Cast to SDKErrorHandler to read the IO dispatcher it was built with.
        val handler = resolve(CoroutineExceptionHandler::class, "sdk") as SDKErrorHandler
        assertSame(Dispatchers.IO, handler.ioDispatcher)
        val publicJob = resolve(Job::class, "public_job") as Job
        val scopes = listOf("transaction_scope", "token_scope", "omid_scope", "init_scope")
            .map { resolve(CoroutineScope::class, it) as CoroutineScope }
        for (scope in scopes) {
            assertSame(handler, scope.coroutineContext[CoroutineExceptionHandler])
            // Each scope has a child job of public_job, not public_job itself, as sdkScope's
            // Job(parentJob) gives.
            assertTrue(scope.coroutineContext[Job] in publicJob.children.toList())
        }
        // Cancelling the parent must reach every scope's job; a scope built on an unparented Job
        // would stay active.
        publicJob.cancel()
        assertTrue(scopes.all { it.coroutineContext[Job]!!.isCancelled })
    }

    @Test
    fun theGatewayDataStoreReadsBackWhatItWroteFromTheAppsFiles() = runBlocking {
        // DataStore::class carries no type argument, so the store needs an unchecked cast to
        // DataStore<ByteStringStore>.
        @Suppress("UNCHECKED_CAST")
        val store = resolve(DataStore::class, "gateway_data_store") as DataStore<ByteStringStore>
        // updateData returns after the new data is written to disk, so the file check below sees
        // it.
        store.updateData { it.toBuilder().setData(ByteString.copyFromUtf8("gateway")).build() }
        assertEquals("gateway", store.data.first().data.toStringUtf8())
        // The file name and folder come from UnityAdsModule.gatewayDataStore; renaming either
        // breaks this check.
        assertTrue(File(context.filesDir, "gatewayCache.pb").length() > 0)
    }

    @Test
    fun theInitializationServicesGetTheirNamedDependencies() {
        // The interfaces resolve to Android implementations, and the casts expose their
        // constructor fields for identity checks.
        val initializer = resolve(InitializeBoldSDK::class) as InitializeAndroidBoldSDK
        // The initializer takes the init_req policy, while the transaction observer below takes
        // other_req; both are resolved by name.
        assertSame(resolve(GetRequestPolicy::class, "init_req"), initializer.getRequestPolicy)
        assertSame(resolve(CoroutineDispatcher::class, "default_dispatcher"), initializer.defaultDispatcher)
        val response = resolve(HandleGatewayInitializationResponse::class) as HandleAndroidGatewayInitializationResponse
        assertSame(response, initializer.handleGatewayInitializationResponse)
        assertSame(resolve(CoroutineScope::class, "init_scope"), response.initScope)
        // TriggerInitializeListenerFactory builds this from "main_dispatcher", so that entry must
        // hold Dispatchers.Main.
        assertSame(Dispatchers.Main, (resolve(TriggerInitializeListener::class) as TriggerInitializeListener).mainDispatcher)
        assertSame(Dispatchers.Default, (resolve(GetWebViewBridgeUseCase::class) as GetCommonWebViewBridgeUseCase).defaultDispatcher)
    }

    @Test
    fun theShowAndEventServicesGetTheirNamedDependencies() {
        // This is the same dispatcher as in the initialize listener's check above.
        assertSame(Dispatchers.Main, (resolve(LegacyShowUseCase::class) as LegacyShowUseCase).mainDispatcher)
        val transactions = resolve(TransactionEventObserver::class) as TransactionEventObserver
        assertSame(resolve(GetRequestPolicy::class, "other_req"), transactions.getRequestPolicy)
        // The data source entry is named after its file, iap_transaction.pb.
        assertSame(resolve(ByteStringDataSource::class, "iap_transaction.pb"), transactions.byteStringDataSource)
        val diagnostics = resolve(DiagnosticEventObserver::class) as DiagnosticEventObserver
        assertSame(resolve(DiagnosticEventRepository::class), diagnostics.diagnosticEventRepository)
        assertSame(Dispatchers.Default, diagnostics.defaultDispatcher)
        val operative = resolve(OperativeEventObserver::class) as OperativeEventObserver
        assertSame(resolve(OperativeEventRepository::class), operative.operativeEventRepository)
        assertSame(Dispatchers.Default, operative.defaultDispatcher)
    }

    @Test
    fun aServiceIsBuiltOnceAndAnUnregisteredKeyFailsWithItsName() {
        // Equal identity proves the registry caches this entry rather than building it per lookup.
        assertSame(resolve(LegacyShowUseCase::class), resolve(LegacyShowUseCase::class))
        val failure = runCatching { resolve(GetRequestPolicy::class, "no_such_req") }.exceptionOrNull()
        // Only the exception type and the presence of the name in the message are checked, not the
        // exact wording.
        assertTrue(failure is IllegalStateException && "no_such_req" in failure.message!!)
    }
}
