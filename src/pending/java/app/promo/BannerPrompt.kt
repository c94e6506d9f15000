package app.promo

import androidx.datastore.preferences.protobuf.g_2

/**
 * Equality and hashCode come from type alone, so two prompts of one BannerType are equal.
 */
data class BannerPrompt(val type: BannerType) : g_2() {
    override fun toString() = "Banner(type=$type)"
}
