/*
 * Singleton analytics argument key; name returns sourceName, while toString returns a different,
 * shorter label.
 */
package ricardo.analytics

import app.analytics5.NamedKey

data object AiSourceParam : NamedKey {

    val sourceName = "ricardoAI_source"

    override val name: String
        get() = sourceName

    override fun toString(): String {
        return "SourceParam"
    }
}
