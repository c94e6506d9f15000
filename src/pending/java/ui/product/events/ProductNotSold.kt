package ui.product.events

import androidx.datastore.preferences.protobuf.g_2

data object ProductNotSold : g_2(0) {
    /**
     * Fixed toString, so logs always show this exact name.
     */
    override fun toString(): String = "ProductNotSold"
}
