/*
 * Orders elements by whether their nested a.a contains "plcc" or "cbcc", with the arguments passed
 * in reverse.
 */
package checkout.card.ui

import com.adyen.checkout.card.internal.data.model.a_2
import comparisons.ComparisonUtils
import java.util.Comparator

/**
 * Puts the co branded cards first.
 */
internal class CobrandedLastComparator<T> : Comparator<T> {
	/**
	 * Both elements are cast to a_2, so null or other types fail here.
	 */
	override fun compare(o1: T?, o2: T?): Int = ComparisonUtils.compareValues(
			(o2 as a_2).a.a.contains("plcc") || o2.a.a.contains("cbcc"),
			(o1 as a_2).a.a.contains("plcc") || o1.a.a.contains("cbcc"),
	)
}
