package app.di

import com.squareup.moshi.Moshi
import kotlin.reflect.KClass

/**
 * Defines methods to retrieve services from a dependency injection container.
 */
interface ServiceLocator {

    /**
     * Returns the scope associated with this service locator.
     */
    fun getScope(): Moshi

    /**
     * Resolves a service of the specified [type].
     */
    fun <T : Any> resolve(type: KClass<T>): T
}
