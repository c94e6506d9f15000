/*
 * A singleton HomeBanner with no fields whose string form is a fixed label.
 */
package app.promo

data object AppRatingPrompt : HomeBanner() {
    override fun toString() = "AppRating"
}
