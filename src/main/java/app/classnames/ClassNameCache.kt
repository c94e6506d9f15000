/*
 * Caches the JVM binary name of each KClass in a shared concurrent map and fills an entry the
 * first time that class is looked up.
 */
package app.classnames

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {
    @JvmField
    val cache = ConcurrentHashMap<KClass<*>, String>()

    @JvmStatic
    fun getJavaClassName(kClass: KClass<*>): String {
        return cache[kClass] ?: kClass.java.name
            .also { name -> cache[kClass] = name }
    }
}
