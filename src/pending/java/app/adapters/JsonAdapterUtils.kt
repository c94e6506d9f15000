/*
 * Bundles an instance factory, an item-added notifier, and static string and JSON helpers. The
 * notifier passes the source straight to the listener, and the factory hands the container, cast
 * to ScopedInstanceContainer, to DatabaseRegistrar.a.
 */
package app.adapters

import app.items.ItemSource
import app.registry.InstanceContainer
import app.registry.InstanceFactory
import app.registry.ScopedInstanceContainer
import com.google.firebase.database.DatabaseRegistrar
import org.json.JSONObject

internal class JsonAdapterUtils :
    InstanceFactory,
    ItemSource.Notifier {
    override fun notifyItemAdded(
        listener: ItemSource.Listener,
        source: ItemSource,
        flag: Boolean,
    ) {
        listener.onItemAdded(source)
    }

    /**
     * The cast throws ClassCastException for any other InstanceContainer.
     */
    override fun create(
        container: InstanceContainer,
    ) = DatabaseRegistrar.a(container as ScopedInstanceContainer)

    companion object {

        @JvmStatic
        fun lengthDifference(commonLength: Int, text: String, expression: String) =
            text.length - commonLength

        // Returns the builder's whole content, not just the appended part: with out holding "ab",
        // message 1 and separator ',', the result is "ab1,".
        @JvmStatic
        fun appendWithSeparator(out: StringBuilder, message: Any?, separator: Char) =
            out.append(message).append(separator).toString()

        @JvmStatic
        fun newStringBuilder(value: Int, prefix: String, suffix: String): StringBuilder =
            StringBuilder(prefix).append(value).append(suffix)

        @JvmStatic
        fun jsonObjectOf(value: Int, key: String) =
            JSONObject().apply {
                put(key, value)
            }
    }
}
