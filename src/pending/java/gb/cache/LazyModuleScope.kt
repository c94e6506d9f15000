/*
 * Holds a member scope for a class. The scope is created lazily through the storage manager, using
 * the refiner given at construction.
 */
package gb.cache

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.module
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import storage.StorageManager
import storage.getValue

internal class LazyModuleScope<T : MemberScope>(
    private val classDescriptor: ClassDescriptor,
    storageManager: StorageManager,
    private val computeScope: (KotlinTypeRefiner) -> T,
    private val typeRefiner: KotlinTypeRefiner
) {
    private val scopeForOwnerModule by storageManager.createLazyValue {
        computeScope(typeRefiner)
    }

    /**
     * Every caller gets that same scope, whatever refiner it passes. The passed refiner is only
     * queried about the module of the class.
     */
    fun getScope(kotlinTypeRefiner: KotlinTypeRefiner): T {
        // The answer is not used; the scope of the owner module is always returned.
        kotlinTypeRefiner.isRefinementNeededForModule(classDescriptor.module)
        return scopeForOwnerModule
    }

    companion object
}
