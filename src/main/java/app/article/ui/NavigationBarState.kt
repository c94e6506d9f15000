/*
 * Holds the navigation bar's flags and button callbacks, with equality, hashing and text written
 * out field by field. Callbacks compare through their own equals, so two states whose flags match
 * can still differ if they carry different lambda instances.
 */
package app.article.ui

data class NavigationBarState(
    val showBackButton: Boolean = false,
    val darkIcons: Boolean = false,
    val onCloseClicked: (() -> Unit)? = null,
    val onBackClicked: (() -> Unit)? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NavigationBarState) {
            return false
        }
        return this.showBackButton == other.showBackButton &&
            this.darkIcons == other.darkIcons &&
            this.onCloseClicked == other.onCloseClicked &&
            this.onBackClicked == other.onBackClicked
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and a null callback adds 0. With
     * both flags false and no callbacks: 1237, then 1237·31+1237 = 39584, then 39584·31 = 1227104,
     * then 1227104·31 = 38040224.
     */
    override fun hashCode(): Int {
        var result = showBackButton.hashCode()
        result = darkIcons.hashCode() + result * 31
        val hash = (if (onCloseClicked == null) 0 else onCloseClicked.hashCode()) + result * 31
        return (if (onBackClicked == null) 0 else onBackClicked.hashCode()) + hash * 31
    }

    override fun toString(): String = buildString {
        append("NavigationBarState")
        append("(showBackButton=")
        append(showBackButton)
        append(", darkIcons=")
        append(darkIcons)
        append(", onCloseClicked=")
        append(onCloseClicked)
        append(", onBackClicked=")
        append(onBackClicked)
        append(")")
    }
}
