/*
 * Holds ClassIds built from JVM annotation names: a set made from six top-level names, plus a
 * single id for the repeatable annotation.
 */
package annotations

import kotlin.reflect.jvm.internal.impl.name.ClassId
import jvm.JvmAnnotationNames

object AnnotationClassIds {

    /**
     * Collected into a mutable set, so duplicates collapse and the set can be extended later.
     */
    val jvmAnnotationClassIds = listOf(
        JvmAnnotationNames.TARGET,
        JvmAnnotationNames.RETENTION,
        JvmAnnotationNames.DOCUMENTED,
        JvmAnnotationNames.MUST_BE_DOCUMENTED,
        JvmAnnotationNames.DEPRECATED,
        JvmAnnotationNames.PARAMETER_NAME
    ).map { ClassId.topLevel(it) }.toCollection(mutableSetOf())

    val repeatableAnnotationId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)
}
