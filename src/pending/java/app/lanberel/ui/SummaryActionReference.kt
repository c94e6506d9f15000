/*
 * Adapts three unrelated actions to one single-argument function, choosing the action from a kind
 * fixed by the chosen constructor. Kind 0 opens or closes the timing dialog from a Boolean. Kind 1
 * removes one search filter and restarts the search. Kind 2 handles a key event for a text input
 * and returns whether it was consumed. The private primary constructor ensures that the receiver
 * type always matches its kind, so the casts in invoke hold.
 */
package app.lanberel.ui

import android.view.KeyCharacterMap
import android.view.KeyEvent
import app.listing.TimingViewModel
import app.crypto.n2_2
import b4.d0_2
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.searchResult.SearchResultViewModel
import h4.a_2
import h4.f0_2
import kotlin.jvm.internal.Ref
import m3.b_2
import m3.c_2
import m3.d_2
import z1.i2_2
import z1.j2_2

class SummaryActionReference private constructor(
    private val kind: Int,
    private val receiver: Any,
) : Function1<Any?, Any?> {

    constructor(viewModel: SearchResultViewModel) : this(1, viewModel)

    constructor(viewModel: TimingViewModel) : this(0, viewModel)

    constructor(keyInput: j2_2) : this(2, keyInput)

    /**
     * Kinds 0 and 1 return Unit. Kind 2 returns a Boolean, and the argument type must match the
     * kind, or the cast throws.
     */
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            (receiver as TimingViewModel).showDialog(p0 as Boolean)
            Unit
        }
        1 -> {
            // The when below is an expression with no else branch, so it compiles only if it
            // covers every FilterType subtype; each case drops just that one filter, and attribute
            // filters are dropped by their key.
            val filterType = p0 as FilterType
            val viewModel = receiver as SearchResultViewModel
            val state = viewModel.getSearchState()
            val oldSearchFilters = state.filters
            val newSearchFilters = when (filterType) {
                is FilterType.Location -> oldSearchFilters.dropLocationType()
                is FilterType.ListingType -> oldSearchFilters.dropListingType()
                is FilterType.Category -> oldSearchFilters.dropCategory()
                is FilterType.Condition -> oldSearchFilters.dropItemCondition()
                is FilterType.OfferType -> oldSearchFilters.dropOfferType()
                is FilterType.Shipping -> oldSearchFilters.dropShippingType()
                is FilterType.PaymentMethods -> oldSearchFilters.dropPaymentMethodsType()
                is FilterType.Price -> oldSearchFilters.dropPrice()
                is FilterType.SellerType -> oldSearchFilters.dropSellerType()
                is FilterType.Availabilities -> oldSearchFilters.dropAvailabilitiesType()
                is FilterType.SearchExclude -> oldSearchFilters.dropSearchExcludeType()
                is FilterType.SearchOneOf -> oldSearchFilters.dropSearchOneOfType()
                is FilterType.SearchFullMatch -> oldSearchFilters.dropSearchFullMatchType()
                is FilterType.Language -> oldSearchFilters.dropLanguageType()
                is FilterType.Sorting -> oldSearchFilters.dropSorting()
                is FilterType.Attribute -> oldSearchFilters.dropAttribute(filterType.attributeKey)
                is FilterType.RangeAttribute -> oldSearchFilters.dropRangeFilter(filterType.attributeKey)
                is FilterType.SimilarToArticle -> oldSearchFilters.dropSimilarToArticle()
            }
            // The reduced filters are written back into the search state before the analytics
            // event is sent and the search job is reset.
            state.filters = newSearchFilters
            viewModel.searchResultAnalytics.filterReset()
            viewModel.resetSearchJob()
            Unit
        }
        else -> {
            val event = (p0 as b_2).a
            val keyInput = receiver as j2_2
            val action = event.action
            // Starts as true and becomes false only when a typed character arrives for a field
            // that is not editable.
            var consumed = true
            // Only a key press that yields a printable character can commit text; key releases and
            // control characters fall through to the command lookup.
            val commit: a_2? = if (action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                val deadKeys = keyInput.i
                val unicodeChar = event.unicodeChar
                val codePoint: Int? = if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                    // A dead key: keep the accent and combine it with the next character
                    deadKeys.a = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                    null
                } else {
                    // A stored accent is cleared after one use. For example, an acute accent
                    // followed by e combines into é. If getDeadChar finds no combination, it
                    // returns 0, and the plain character is used without the accent.
                    val pendingAccent = deadKeys.a
                    if (pendingAccent != null) {
                        deadKeys.a = null
                        KeyCharacterMap.getDeadChar(pendingAccent, unicodeChar).takeIf { it != 0 } ?: unicodeChar
                    } else {
                        unicodeChar
                    }
                }
                if (codePoint != null) {
                    // appendCodePoint turns a supplementary code point into a surrogate pair, so
                    // any character becomes a valid string.
                    a_2(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                } else {
                    null
                }
            } else {
                null
            }
            val textFieldState = keyInput.f
            val editable = keyInput.d
            var handled = false
            // For a field that is not editable, the typed character is reported as not handled, so
            // the event can pass on to other handlers.
            if (commit != null) {
                if (editable) {
                    keyInput.a(listOf(commit))
                    textFieldState.a = null
                } else {
                    consumed = false
                }
                handled = consumed
            } else if (c_2.a(d_2.b(event), 2)) {
                // A command that edits text runs only on an editable field; a command that only
                // moves the cursor or selection runs either way.
                val command = keyInput.j.a(event)
                if (command != null && (!command.editsText || editable)) {
                    // The flag is handed to the command runner, which can change it, and its final
                    // value becomes the handled result.
                    val consumedRef = Ref.BooleanRef()
                    consumedRef.element = true
                    val applyCommand = i2_2(command, keyInput, consumedRef)
                    val layoutResult = keyInput.a.d()
                    val value = keyInput.c
                    val offsetMapping = keyInput.g
                    val selection = n2_2(value, offsetMapping, layoutResult, textFieldState)
                    applyCommand.invoke(selection)
                    // A new value is sent through k only when one of the two compared parts
                    // differs from the current value.
                    if (!d0_2.a(selection.f, value.b_5) || selection.g != value.a_5) {
                        val newSelection = selection.f
                        keyInput.k.invoke(f0_2.b(value, selection.g, newSelection, 4))
                    }
                    keyInput.h?.f = true
                    handled = consumedRef.element
                }
            }
            // False when nothing matched, such as a key release with no command or a dead key
            // alone.
            handled
        }
    }
}
