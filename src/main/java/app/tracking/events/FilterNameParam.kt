/*
 * Supplies the parameter key under which a filter's name is reported.
 */
package app.tracking.events

import app.analytics5.NamedKey

sealed class FilterNameParam : NamedKey {
    data object FilterNameKey : FilterNameParam() {
        override val name: String = "filter_name"
    }
}
