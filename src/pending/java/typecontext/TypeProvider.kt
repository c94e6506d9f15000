package typecontext

import wc0.h0_2

/**
 * Marks a type context element that supplies a type.
 */
internal interface TypeProvider : TypeContextElement {
    val providedType: h0_2
}
