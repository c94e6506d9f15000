package ui.product.events

import androidx.datastore.preferences.protobuf.g_2

data object UnknownStatus : g_2(0) {
    /**
     * Printed as "Unknown", not the object name, wherever toString is used.
     */
    override fun toString(): String = "Unknown"
}
