/*
 * Data-class equality covers both fields, so a key matches only an entry registered with the same
 * name and the same class.
 */
package com.unity3d.services.core.di

import kotlin.reflect.KClass

/** Names a service in the registry: its type, and a name where one type has several services. */
data class ServiceKey(val named: String = "", val instanceClass: KClass<*>) {
    override fun toString() = "ServiceKey(named=$named, instanceClass=${instanceClass.java.name})"
}
