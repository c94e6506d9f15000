/*
 * Holds a module's registrations: factories stored under a string key built from type, qualifier
 * and scope name, plus eager factories, scope keys and included modules. Equality and hashing use
 * only a random id.
 */
package app.modules

import org.koin.core.definition.indexKey as keyFor
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.InstanceFactory
import org.koin.core.qualifier.Qualifier as Key
import java.util.UUID

class Module(val isRoot: Boolean = false) {
    /**
     * A fresh id per instance, so two modules with identical registrations still differ in equals
     * and in hashed sets.
     */
    val id = UUID.randomUUID().toString()
    val eagerFactories = HashSet<FactoryInstanceFactory<*>>()
    val factories = HashMap<String, InstanceFactory<*>>()
    val scopes = hashSetOf<Key>()
    val includedModules = arrayListOf<Module>()

    fun registerFactory(instanceFactory: InstanceFactory<*>) {
        instanceFactory.definition.let {
            val def = it
            putFactory(keyFor(def.type, def.qualifier, def.scopeName), instanceFactory)
        }
    }

    /**
     * Maps each secondary type to the same factory, so a lookup by that type resolves to it.
     */
    fun registerSecondaryMappings(instanceFactory: InstanceFactory<*>) {
        instanceFactory.definition.let { def ->
            def.secondaryTypes.forEach { type ->
                putFactory(keyFor(type, def.qualifier, def.scopeName), instanceFactory)
            }
        }
    }

    operator fun plus(module: Module): List<Module> {
        return listOf(this, module)
    }

    fun addEagerFactory(instanceFactory: FactoryInstanceFactory<*>) {
        eagerFactories.add(instanceFactory)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Module
        if (id != other.id) return false
        return true
    }

    /**
     * A duplicate key replaces the earlier factory, so the last registration wins.
     */
    fun putFactory(mapping: String, factory: InstanceFactory<*>) {
        factories[mapping] = factory
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
