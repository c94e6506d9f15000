/*
 * Packs five unrelated single-argument callbacks into one function type. invoke casts the argument
 * and the captured value to the types the chosen kind expects, then runs that branch. If the
 * argument or captured value does not match, the cast fails with ClassCastException.
 */
package app.lanberel.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import app.filters2.FiltersContentState
import app.settings.push.PreferenceItem
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.account.settings.pushPreference.PushPreferenceFragment

/**
 * Single-argument function whose behaviour is selected by [kind]; [captured] holds the
 * value the selected behaviour works on.
 */
internal class DispatchingLambda(
    val captured: Any?,
    val kind: Int,
) : ((Any?) -> Any?) {
    /**
     * Every kind returns Unit except kind 2, which returns a new copy of the filters state.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as LazyListScope
                val items = captured as List<Any?>
                // Emits one lazy item per list element with no key. The content type comes from
                // ListItemLambda mapping through NoOpLambda, so every item's content type is null.
                // IconListItem supplies each item's content.
                scope.items(items.size, null, ListItemLambda(NoOpLambda, items, 0), IconListItem(items))
                return Unit
            }

            1 -> {
                val data = p1 as kotlin.Pair<*, *>
                val fragment = captured as PushPreferenceFragment
                val viewModel = fragment.viewModel
                val choices = viewModel.choices
                // When choices is null, no preference changes and Unit is still returned.
                if (choices != null) {
                    // Find the preference whose key matches the pair's first value and apply the new state
                    val preferenceItem = choices.filterIsInstance<PreferenceItem>()
                        .first { it.preference.key == data.first }
                    // This cast runs after the lookup, so a non-Boolean second value fails only
                    // once a match has been found.
                    val newValue = data.second as Boolean
                    preferenceItem.preference.setChecked(newValue)
                }
                return Unit
            }

            2 -> {
                val filtersContentState = p1 as FiltersContentState
                val getSearchFilters = captured as () -> SearchFilters
                // The first constructor property is replaced with filters fetched now from the
                // captured provider, and the other fields are kept.
                return filtersContentState.copy(getSearchFilters())
            }

            3 -> {
                val keyboardActionScope = p1 as KeyboardActionScope
                val focusManager = captured as FocusManager
                focusManager.moveFocus(FocusDirection.Next)
                return Unit
            }

            else -> {
                // Any kind other than 0 to 3 lands here, and the Boolean argument is forwarded
                // unchanged to the captured callback.
                val granted = p1 as Boolean
                val onLocationPermissionDenied = captured as (Boolean) -> Unit
                onLocationPermissionDenied(granted)
                return Unit
            }
        }
    }
}
