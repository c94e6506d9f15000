/*
 * Holds a composition-local key whose default provider always yields null.
 */
package app.compose.defaults

import composition.CompositionLocalKey

object ComposeDefaults {
    val DEFAULT_NULL_VALUE = CompositionLocalKey(NullProvider)

    object NullProvider : Function0<Any?> {
        override fun invoke(): Nothing? = null
    }
}
