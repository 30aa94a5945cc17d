/*
 * Maps keys to lazy builders. resolveService builds an entry on its first access and returns the
 * cached value after that.
 */
package com.unity3d.services.core.di

import java.util.concurrent.ConcurrentHashMap

/** Holds the SDK's services by key; each is built once, on its first resolve. */
class ServicesRegistry {

    private val services = ConcurrentHashMap<ServiceKey, Lazy<Any>>()

    fun <T : Any> updateService(key: ServiceKey, instance: () -> T) {
        // Registering a key again replaces its Lazy, so the next resolve builds a new instance.
        services[key] = lazy(instance)
    }

    fun resolveService(key: ServiceKey): Any =
        services[key]?.value ?: throw IllegalStateException("No service registered under $key")
}
