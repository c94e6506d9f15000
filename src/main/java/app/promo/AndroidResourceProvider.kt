/*
 * Implements StringResources on top of an Android Context, which must be assigned before any call
 * because the lateinit field throws otherwise. Each lookup reads straight from that context's
 * resources, and reset replaces the context with the one LocaleManager wraps around it, so later
 * lookups go through that wrapper.
 */
package app.promo

import android.content.Context
import app.common2.StringResources
import app.common2.getStringByName
import com.qxl.Client.R
import locale2.LocaleManager

class AndroidResourceProvider : StringResources {
    lateinit var context: Context

    override fun isAvailable(): Boolean {
        return context.resources.getBoolean(R.bool.is_tablet)
    }

    override fun getString(resId: Int): String {
        return context.getString(resId)
    }

    override fun formatString(resId: Int, vararg args: Any): String {
        return context.getString(resId, *args)
    }

    override fun translate(text: String): String {
        return context.getStringByName(text)
    }

    override fun joinRange(args: Array<Any>, resId: Int, queryId: Int): String {
        // queryId both picks the plural form and becomes the first format argument, ahead of args.
        val resIntResId = context.resources.getQuantityString(resId, queryId)
        return String.format(resIntResId, queryId, *args)
    }

    override fun reset() {
        context = LocaleManager.wrapContext(context)
    }
}
