/*
 * Visits member annotations and sets a shared boolean holder to true when the repeatable marker
 * appears.
 */
package annotations

import binary.BinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId
import classpath.ClassSource
import jvm.SpecialAnnotationNames
import kotlin.jvm.internal.Ref

class RepeatableAnnotationDetector(private val holder: Ref.BooleanRef) : BinaryClass.MemberAnnotationVisitor {

    override fun onStart() {
    }

    override fun visitAnnotation(classId: ClassId, source: ClassSource): BinaryClass.AnnotationArgumentVisitor? {
        when(classId) {
            SpecialAnnotationNames.REPEATABLE_MARKER -> {
                // The holder is only ever set, never reset, so one holder records whether any
                // visited annotation matched.
                holder.element = true
            }
        }
        // Returning null skips the annotation's arguments, since only its presence matters.
        return null
    }
}
