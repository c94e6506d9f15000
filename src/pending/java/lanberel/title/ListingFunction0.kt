/*
 * Each case casts target to the type that case expects, so a target that doesn't match caseIndex
 * throws ClassCastException. Every caseIndex of 4 or more falls into the attribute case.
 */
package lanberel.title

import app.articles.TitleFormMapLatestAction
import ch.ricardo.ui.filters.FiltersFragment
import app.filters2.FiltersFragmentArgs
import attribute.presentation.AttributeItem
import attribute.presentation.AttributeViewState

/**
 * Groups several zero-argument callbacks; [caseIndex] selects which one runs on [target].
 */
class ListingFunction0(
  val target: Any?,
  val caseIndex: Int,
) : Function0<Any?> {
  override fun invoke(): Any? {
    return when (caseIndex) {
      0 -> { val b1 = target as TitleViewModel
        b1.updateListingContent(b1.uiStateFlow, TitleFormMapLatestAction(2))
        Unit}

      1 -> { val b1 = target as String
        // Wraps the string in Koin parameters for a parameterized lookup.
        org.koin.core.parameter.parametersOf(b1)}

      2 -> { val b1 = target as w6.u_2
        b1.navigate("/status-screen")
        Unit}

      3 -> { val b1 = target as FiltersFragment
        // The fragment's delegate value must be a FiltersFragmentArgs, or this cast throws.
        org.koin.core.parameter.parametersOf((b1.viewModelDelegate.value as FiltersFragmentArgs).filtersInternalArgs)}

      else -> { val b1 = target as AttributeViewState
        // Keys enum attributes by attributeId. A null list yields null, and when two items share
        // an id, the later one wins.
        b1.attributes?.filterIsInstance<AttributeItem.EnumAttribute>()?.associateBy { obj: AttributeItem.EnumAttribute ->
          obj.attributeId
        }}

    }
  }
}
