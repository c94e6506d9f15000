/*
 * A function object that returns 0 for every class id and ignores its argument.
 */
package gb.cache

import kotlin.reflect.jvm.internal.impl.name.ClassId

internal object ZeroFunction : (ClassId) -> Int {
    override fun invoke(classId: ClassId) = 0
}
