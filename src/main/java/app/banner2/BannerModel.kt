/*
 * Holds a banner's text and whether it is displayed. Equality, hash and string form use both
 * fields, so two models with the same message and flag are equal.
 */
package app.banner2

import ch.ricardo.shared.ui.model.TextModel

class BannerModel(
    val message: TextModel,
    val displayed: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is BannerModel) {
            return false
        }

        if (displayed != other.displayed) {
            return false
        }
        if (message != other.message) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Hash is 31 times the displayed Boolean's hash plus the message hash, so the same message
        // hashes differently when shown and when hidden.
        val i = displayed.hashCode() * 31
        return message.hashCode() + i
    }

    override fun toString(): String {
        return "BannerModel(displayed=" + displayed + ", message=" + message + ")"
    }
}
