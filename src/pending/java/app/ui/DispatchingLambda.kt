/*
 * Runs one of four actions on target, chosen by kind. Kind 0 calls target as a function with p2
 * and returns its result. Kind 1 passes the pair (p1, p2) to
 * EmailPreferenceAdapter.onOptionSelected. Kind 2 shows p2 as a resolved message on a
 * ProductViewModel, and any other kind updates a numeric attribute's value. Each branch casts
 * target, p1 and p2 to the types it needs, so a mismatch throws ClassCastException; branches other
 * than 0 return Unit.
 */
package app.ui

import attributes.Attribute
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.resolveText
import ch.ricardo.ui.product.ProductViewModel
import go.EmailPreferenceAdapter

class DispatchingLambda(
    val target: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Int
                @Suppress("UNCHECKED_CAST")
                val typedTarget = target as Function1<Any?, Any?>
                return typedTarget(p2)
            }

            1 -> {
                val prefId = p1 as String
                val newOption = p2 as Int
                val typedTarget = target as EmailPreferenceAdapter
                typedTarget.onOptionSelected(prefId to newOption)
                return Unit
            }

            2 -> {
                p1 as Boolean
                val message = p2 as TextModel
                val typedTarget = target as ProductViewModel
                typedTarget.showMessage(message.resolveText(typedTarget.context), true)
                return Unit
            }

            else -> {
                val key = p1 as String
                val text = p2 as String
                @Suppress("UNCHECKED_CAST")
                val typedTarget = target as w2.t_2<String, Attribute.NumericAttribute>
                val attribute = typedTarget[key]
                // A key with no attribute leaves the collection unchanged; an existing attribute
                // is replaced by a copy whose value is text.
                if (attribute != null) {
                    typedTarget[key] = attribute.copy(value = text)
                }
                return Unit
            }
        }
    }
}
