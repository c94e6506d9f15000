/*
 * A HomeBanner that carries one BannerType and prints as Banner(type=...).
 */
package app.promo

data class BannerPrompt(val type: BannerType) : HomeBanner() {
    override fun toString() = "Banner(type=$type)"
}
