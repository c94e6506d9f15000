/*
 * Singleton home event that makes the renderer open the rate-the-app dialog with a store link.
 */
package home.events

object ShowStoreDialog : HomeEvent() {
    override fun equals(other: Any?): Boolean = this === other || other is ShowStoreDialog

    override fun hashCode(): Int = 1328610376

    override fun toString() = "ShowStoreDialog"
}
