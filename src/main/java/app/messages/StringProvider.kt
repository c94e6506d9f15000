package app.messages

import android.content.Context
import com.qxl.Client.R

/**
 * Texts for view models: a string resource by id (with its format arguments), and the message for an API error key (the string
 * resource named by the key, the generic error when there is none).
 */
class StringProvider(private val context: Context) {

    fun getString(resId: Int, vararg formatArgs: Any?): String = context.getString(resId, *formatArgs)

    /** The plural of [resId] for [quantity], formatted with [formatArgs]. */
    fun getPluralString(formatArgs: Array<Any>, resId: Int, quantity: Int): String =
        context.resources.getQuantityString(resId, quantity, *formatArgs)

    fun getErrorMessage(key: String): String {
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) context.getString(id) else context.getString(R.string.GenericError)
    }
}
