package app.promo

import androidx.datastore.preferences.protobuf.g_2

/**
 * Stateless single prompt; toString is overridden to the short name "AppRating".
 */
data object AppRatingPrompt : g_2() {
    override fun toString() = "AppRating"
}
