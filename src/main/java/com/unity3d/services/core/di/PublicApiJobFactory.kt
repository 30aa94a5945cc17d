/*
 * Builds the "public_job" Job through UnityAdsModule.publicApiJob. All four coroutine scopes
 * resolve it, so they share this one job.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import kotlinx.coroutines.Job

internal class PublicApiJobFactory(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry
) : Function0<Job> {
    /**
     * Built once, so later resolves of "public_job" return the cached job.
     */
    override fun invoke(): Job {
        // publicApiJob is built from DiagnosticEventRepository alone, so that repository must be
        // registered before this runs.
        return module.publicApiJob(
            registry.resolveService(
                ServiceKey("", DiagnosticEventRepository::class)
            ) as DiagnosticEventRepository
        )
    }
}
