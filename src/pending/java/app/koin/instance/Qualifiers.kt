/*
 * Creates the root entry under a fixed name at construction and records it both in the key set and
 * in the map by name. Both collections therefore hold it from the start.
 */
package app.koin.instance

import app.identity.Key
import app.identity.StringKey
import di.loader.ModuleRegistry
import java.util.concurrent.ConcurrentHashMap
import network.logging.a_2

class Qualifiers(val koin: ModuleRegistry) {
    private val scopes = HashSet<Key>()
    private val scopesByName = ConcurrentHashMap<String, a_2>()
    private val rootScope: a_2

    init {
        rootScope = a_2(ROOT_QUALIFIER, ROOT_SCOPE_NAME, true, koin)
        scopes.add(ROOT_QUALIFIER)
        scopesByName.put(ROOT_SCOPE_NAME, rootScope)
    }

    companion object {
        const val ROOT_SCOPE_NAME = "_root_"
        /**
         * The root qualifier is a StringKey built from the same name, so its key matches the name
         * used in the map.
         */
        val ROOT_QUALIFIER = StringKey(ROOT_SCOPE_NAME)
    }
}
