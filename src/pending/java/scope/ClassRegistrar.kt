/*
 * Lets a Koin definition also be resolved by extra classes. Each class is added as a secondary
 * type and indexed in the module so that it points to the same factory.
 */
package scope

import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.indexKey
import kotlin.reflect.KClass

public fun KoinDefinition<*>.registerClass(clazz: KClass<*>) {
    factory.beanDefinition.also { beanDefinition ->
        beanDefinition.secondaryTypes += clazz
        // The index key reuses the definition's qualifier and scope qualifier, so lookups by the
        // extra class must use the same qualifiers.
        module.saveMapping(
            indexKey(clazz, beanDefinition.qualifier, beanDefinition.scopeQualifier),
            factory,
        )
    }
}

public fun KoinDefinition<*>.registerClasses(classes: Array<out KClass<*>>) {
    factory.beanDefinition.also { beanDefinition ->
        beanDefinition.secondaryTypes += classes
        classes.forEach { clazz ->
            module.saveMapping(
                indexKey(clazz, beanDefinition.qualifier, beanDefinition.scopeQualifier),
                factory,
            )
        }
    }
}
