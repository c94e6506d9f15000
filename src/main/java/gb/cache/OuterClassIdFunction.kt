/*
 * Maps a class id to its outer class id, or to null when there is none, as a reusable function
 * object.
 */
package gb.cache

import kotlin.reflect.jvm.internal.impl.name.ClassId

internal object OuterClassIdFunction : (ClassId) -> ClassId? {
    override fun invoke(classId: ClassId): ClassId? {
        return classId.outerClassId
    }
}
