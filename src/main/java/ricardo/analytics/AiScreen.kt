/*
 * Analytics screen with a default name; toString wraps the name in its own label.
 */
package ricardo.analytics

import app.analytics5.NamedScreen

data class AiScreen(
        override val name: String = "Ricardo AI"
) : NamedScreen {

    override fun toString(): String {
        return "RicardoAIScreen(name=$name)"
    }
}
