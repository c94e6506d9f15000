/*
 * Holds a registry reference and two maps: a concurrent one for instances keyed by any object, and
 * an Int-keyed HashMap of definitions.
 */
package mi0

import di.loader.ModuleRegistry
import org.koin.core.instance.SingleInstanceFactory
import java.util.concurrent.ConcurrentHashMap

class a_2(val koin: ModuleRegistry) {
    val instances = ConcurrentHashMap<Any, Any>()
    val definitions = HashMap<Int, e_2<*>>()
}
