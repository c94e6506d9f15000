/*
 * Orders elements by whether their a field equals a VISA CardBrand, with the arguments passed in
 * reverse.
 */
package checkout.card.ui

import cardtype.CardBrandType
import com.adyen.checkout.card.CardBrand
import com.adyen.checkout.card.internal.data.model.a_2
import comparisons.ComparisonUtils
import java.util.Comparator

/**
 * Put VISA cards first.
 */
internal class VisaFirstComparator<T> : Comparator<T> {
	/**
	 * Each call builds new CardBrand values, so the match relies on CardBrand equality, and
	 * non-a_2 elements fail the cast.
	 */
	override fun compare(o1: T?, o2: T?): Int = ComparisonUtils.compareValues(
			(o2 as a_2).a == CardBrand(CardBrandType.VISA),
			(o1 as a_2).a == CardBrand(CardBrandType.VISA),
	)
}
