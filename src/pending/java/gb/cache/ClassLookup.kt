/*
 * Finds a class by ClassId among a module's descriptors. findClassifier first looks in the
 * resolution anchor module, if the module has one, and then in the module itself. lookupClassifier
 * does the walk through the names. findClassOrNull keeps only class results, and
 * findClassOrNotFound falls back to NotFoundClasses when nothing is found.
 */
package gb.cache

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.ClassId
import resolve.RESOLUTION_ANCHOR_PROVIDER_CAPABILITY

fun ModuleDescriptor.findClassOrNull(classId: ClassId): ClassDescriptor? {
    return findClassifier(classId) as? ClassDescriptor
}

fun ModuleDescriptor.findClassifier(classId: ClassId): ClassifierDescriptor? {
    val dependencyModule = getCapability(RESOLUTION_ANCHOR_PROVIDER_CAPABILITY)?.getResolutionAnchor()
    return when {
        // When an anchor exists, a hit there wins, even if this module also declares the class.
        dependencyModule == null -> lookupClassifier(this, classId)
        else -> {
            lookupClassifier(dependencyModule, classId)
                ?: lookupClassifier(this, classId)
        }
    }
}

// Resolves the top-level classifier in the package, then walks down the nested class names.
private inline fun lookupClassifier(module: ModuleDescriptor, classId: ClassId): ClassifierDescriptor? {
    val segments = classId.relativeClassName.pathSegments()
    val classifierName = segments.first()
    val packageView = module.getPackage(classId.packageFqName)
    val memberScope = packageView.memberScope
    var descriptor: ClassifierDescriptor = memberScope.getContributedClassifier(classifierName, NoLookupLocation.FROM_DESERIALIZATION)
        ?: return null
    val remainingSegments = segments.subList(1, segments.size)
    for (segmentName in remainingSegments) {
        // Only a class can hold nested classes, so any other ancestor ends the lookup with null.
        // For example, with Outer.Inner, Outer is found in the package scope and Inner in the
        // inner-classes scope of Outer.
        val classDescriptor = descriptor as? ClassDescriptor ?: return null
        val memberScope = classDescriptor.unsubstitutedInnerClassesScope
        descriptor = memberScope.getContributedClassifier(segmentName, NoLookupLocation.FROM_DESERIALIZATION) as? ClassDescriptor
            ?: return null
    }
    return descriptor
}

fun ModuleDescriptor.findClassOrNotFound(
    classId: ClassId,
    notFoundClasses: NotFoundClasses
): ClassDescriptor {
    val existingClass = findClassOrNull(classId)
    return existingClass ?: notFoundClasses.getClass(
        classId,
        generateSequence(classId, OuterClassIdFunction)
            .map(ZeroFunction)
            .toList()
    )
}
