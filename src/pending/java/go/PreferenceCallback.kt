/*
 * Dispatches a two-argument call by number to a cast target: 0 forwards a string and boolean pair
 * to an EmailPreferenceAdapter, 1 reports and logs a throwable on a BaseWebViewFragment, and any
 * other number replaces a stored numeric attribute by id. Arguments are cast unchecked, so wrong
 * types throw ClassCastException, and each branch returns Unit.
 */
package go

import ui.base.BaseWebViewFragment
import attribute.presentation.AttributeItem

class PreferenceCallback(
    val target: Any,
    val number: Int,
) : (Any?, Any?) -> Any {
    override fun invoke(first: Any?, second: Any?): Any {
        return when (number) {
            0 -> {
                (target as EmailPreferenceAdapter).onPreferenceEnabled(
                    Pair(first as String, second as Boolean),
                )
                Unit
            }

            1 -> {
                val throwable = first as Throwable
                val tag = second as String?
                with(target as BaseWebViewFragment) {
                    errorReporter.report(throwable)
                    timber.log.Timber.e(throwable, tag)
                }
                Unit
            }

            else -> {
                val attributeId = first as String
                val value = second as String
                val numericAttributes = target as w2.t_2<String, AttributeItem.Numeric>
                // Replace the stored attribute with a copy holding the new value
                val attribute = numericAttributes[attributeId]
                // A missing id leaves the store unchanged instead of inserting a new entry.
                if (attribute != null) {
                    numericAttributes[attributeId] = attribute.copy(values = ca0.w0_2.d(attribute.values, value))
                }
                Unit
            }
        }
    }
}
