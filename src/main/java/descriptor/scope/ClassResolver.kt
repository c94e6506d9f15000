package descriptor.scope

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/**
 * Interface for resolving class descriptors by ClassId.
 */
interface ClassResolver {

    /**
     * Resolves a class descriptor by its ClassId.
     * Returns null if the class is not found.
     */
    fun resolveClass(classId: ClassId): ClassDescriptor?

    /**
     * Checks if a class exists in the given package.
     */
    fun hasClass(packageFqName: FqName, name: Name): Boolean

    /**
     * Gets all class descriptors in the given package.
     */
    fun getClassesInPackage(packageFqName: FqName): Collection<ClassDescriptor>
}
