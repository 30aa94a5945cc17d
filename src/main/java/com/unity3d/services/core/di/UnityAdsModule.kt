/*
 * Supplies the registry's coroutine scopes, public job and gateway DataStore. Every scope goes
 * through sdkScope, which joins the default dispatcher, the given exception handler, a new child
 * Job of parentJob and a CoroutineName, so cancelling parentJob cancels all four. The DataStore
 * keeps one ByteStringStore message in a file through the private serializer.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/** Builds the services that take more than a constructor call. */
class UnityAdsModule {

    /**
     * Each call returns a new scope; the four builders differ only in the CoroutineName.
     */
    fun transactionCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        sdkScope("TransactionCoroutineScope", dispatchers, errorHandler, parentJob)

    fun getTokenCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        sdkScope("GetTokenCoroutineScope", dispatchers, errorHandler, parentJob)

    fun omidCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        sdkScope("OmidCoroutineScope", dispatchers, errorHandler, parentJob)

    fun initCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        sdkScope("InitCoroutineScope", dispatchers, errorHandler, parentJob)

    /** The parent of the public scopes; a failing child does not cancel the others. */
    fun publicApiJob(diagnosticEventRepository: DiagnosticEventRepository): Job = SupervisorJob()

    /**
     * The data is kept in gatewayCache.pb under the app's files directory. Its own SupervisorJob
     * has no parent, so cancelling parentJob leaves it running. DataStore allows one active
     * instance per file, so build it only once.
     */
    fun gatewayDataStore(context: Context, ioDispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        DataStoreFactory.create(
            serializer = ByteStringStoreSerializer,
            scope = CoroutineScope(ioDispatcher + SupervisorJob()),
            produceFile = { File(context.filesDir, "gatewayCache.pb") }
        )

    /**
     * Job(parentJob) is used rather than parentJob itself, so cancelling one scope leaves the
     * parent and the other scopes running.
     */
    private fun sdkScope(name: String, dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job) =
        CoroutineScope(dispatchers.default + errorHandler + Job(parentJob) + CoroutineName(name))

    private object ByteStringStoreSerializer : Serializer<ByteStringStore> {
        // DataStore returns this when the file does not exist yet, so a first read yields an empty
        // store.
        override val defaultValue: ByteStringStore = ByteStringStore.getDefaultInstance()

        override suspend fun readFrom(input: InputStream): ByteStringStore =
            try {
                ByteStringStore.parseFrom(input)
            } catch (e: InvalidProtocolBufferException) {
                // No corruption handler is given to create, so this fails the read rather than
                // resetting the file.
                throw CorruptionException("Cannot read the gateway's data.", e)
            }

        override suspend fun writeTo(t: ByteStringStore, output: OutputStream) = t.writeTo(output)
    }
}
