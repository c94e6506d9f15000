/*
 * Singleton navigation action equal only to itself, printed as OpenLanbeRel.
 */
package navigation.action


object OpenLanbeRelAction : UrlAction() {
    override fun equals(other: Any?): Boolean = other is OpenLanbeRelAction

    override fun hashCode(): Int = -1229403327

    override fun toString(): String = "OpenLanbeRel"
}
