/*
 * Builds a card model from a listing, using the stored language preference for the date. Id,
 * title, image URL and boost are copied unchanged. Auction and fixed prices are rounded to 0.05
 * steps and rendered as plain decimal strings.
 */
package app.articles

import app.preferences.PreferencesStore
import listing2.ArticleListing
import money2.roundToIncrement
import java.math.BigDecimal
import java.time.format.DateTimeFormatter
import java.util.Locale

class PreferenceArticleCardMapper(
    private val preferenceManager: PreferencesStore,
) : ArticleCardMapper {
    /**
     * A null end time gives a null date. Otherwise the pattern gives a two-digit day and a month
     * abbreviation in the current language, each followed by a dot, then 24-hour time.
     */
    override fun map(success: ArticleListing) = ArticleCardModel(
        articleId = success.articleId,
        title = success.title,
        imageUrl = success.imageUrl,
        date = success.endTime?.format(
            DateTimeFormatter.ofPattern(
                "dd. MMM. HH:mm",
                Locale(preferenceManager.getCurrentLanguage())
            )
        ),
        bidModel = with(success.prices.auctionPrice) {
            this?.let {
                // A null auction price leaves bidModel null. bidCount is always 0 here.
                // toPlainString keeps the rounded price out of exponent notation.
                BidModel(
                    bidCount = 0,
                    bidPrice = it.getFrancs().roundToIncrement(
                        increment = BigDecimal("0.05")
                    ).toPlainString(),
                )
            }
        },
        fixedPrice = with(success.prices.fixedPrice) {
            this?.let {
                // A null fixed price gives a null fixedPrice; otherwise it uses the same 0.05
                // rounding as the bid.
                it.getFrancs().roundToIncrement(
                    increment = BigDecimal("0.05")
                ).toPlainString()
            }
        },
        boost = success.boost,
    )
}
