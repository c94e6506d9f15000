/*
 * Packs an optional source into a Bundle for one navigation destination; a null source is still
 * written under the "source" key.
 */
package app.navigation.args

import android.os.Bundle
import com.qxl.Client.R
import navigation.ArgsBundler

data class ShowAssistantAIArgs(
    val source: String? = null
    ) : ArgsBundler {
    override val destinationId = R.id.showRicardoAI
    override val bundle: Bundle
        get() {
            val result = Bundle()
            result.putString("source", source)
            return result
        }

    override fun toString(): String = "ShowAssistantAI(source=" + source + ")"
}
