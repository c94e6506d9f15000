/*
 * Map key that identifies a class loader by identity while holding it only weakly, so the key does
 * not keep the loader reachable.
 */
package reflect.property

import java.lang.ref.WeakReference

class ClassLoaderKey(classLoader: ClassLoader) {
    private val WeakReference<ClassLoader>.toString: String
        get() = get()?.toString() ?: "<null>"

    val loaderRef: WeakReference<ClassLoader> = WeakReference(classLoader)
    /**
     * Captured at construction, so the hash stays the same even after the loader is collected.
     */
    val identityHash: Int = System.identityHashCode(classLoader)

    override fun equals(other: Any?) = other is ClassLoaderKey && loaderRef.get() === other.loaderRef.get()

    override fun hashCode(): Int = identityHash

    override fun toString() = loaderRef.toString
}
