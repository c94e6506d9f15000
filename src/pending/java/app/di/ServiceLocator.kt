package app.di

import k70.g0_2
import kotlin.reflect.KClass

/**
 * Defines methods to retrieve services from a dependency injection container.
 */
interface ServiceLocator {

    /**
     * Returns the scope associated with this service locator.
     */
    fun getScope(): g0_2

    /**
     * Resolves a service of the specified [type].
     */
    fun <T : Any> resolve(type: KClass<T>): T
}
