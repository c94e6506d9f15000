/*
 * Holds one published listing as a value object whose equals and hashCode both cover all eight
 * constructor properties in the same order, so instances with equal properties compare equal and
 * hash alike. DefaultListingStore fills it from a ListingState.Published.
 */
package listing2

import pricing.Prices
import java.time.ZonedDateTime

class ArticleListing(val articleId: String,
					 val title: String,
					 val prices: Prices,
					 val startTime: ZonedDateTime?,
					 val endTime: ZonedDateTime?,
					 val imageUrl: String,
					 val boost: String?,
					 val moneyGuarded: Boolean
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ArticleListing) return false
		if (articleId != other.articleId) return false
		if (title != other.title) return false
		if (prices != other.prices) return false
		if (startTime != other.startTime) return false
		if (endTime != other.endTime) return false
		if (imageUrl != other.imageUrl) return false
		if (boost != other.boost) return false
		if (moneyGuarded != other.moneyGuarded) return false
		return true
	}

	/**
	 * Folds each field in with multiplier 31, and null nullable fields count as 0. For example, if
	 * articleId hashed to 1 and title to 2, result would be 31*1+2 = 33 before prices joins. Int
	 * overflow simply wraps.
	 */
	override fun hashCode(): Int {
		var result = articleId.hashCode()
		result = 31 * result + title.hashCode()
		result = 31 * result + prices.hashCode()
		result = 31 * result + (startTime?.hashCode() ?: 0)
		result = 31 * result + (endTime?.hashCode() ?: 0)
		result = 31 * result + imageUrl.hashCode()
		result = 31 * result + (boost?.hashCode() ?: 0)
		result = 31 * result + moneyGuarded.hashCode()
		return result
	}

	override fun toString(): String {
		return "Success(articleId=$articleId, title=$title, prices=$prices, startTime=$startTime, endTime=$endTime, imageUrl=$imageUrl, boost=$boost, moneyguarded=$moneyGuarded)"
	}
}
