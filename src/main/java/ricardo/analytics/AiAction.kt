/*
 * Analytics action with a default name; toString wraps the name in its own label.
 */
package ricardo.analytics

import app.analytics5.NamedItem

data class AiAction(
        override val name: String = "Ricardo AI"
) : NamedItem {

    override fun toString(): String {
        return "RicardoAIAction(name=$name)"
    }
}
