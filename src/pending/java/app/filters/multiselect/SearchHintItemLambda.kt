/*
 * Draws the search field item of the multi-select list, showing the current search text (or an
 * empty string when it is null) with the filter search hint and the search-text callback. It skips
 * when (changed and 0x51) equals 16 and the composer is skipping. For example, changed = 16 skips,
 * while 17 or 80 draws the field.
 */
package app.filters.multiselect

import ch.ricardo.ui.filters.option.multi.MultiSelectOptionFragment
import com.qxl.Client.R
import app.ui2.searchField
import functions.TriFunction
import lazylist.ItemScope
import filter.option.multi.MultiSelectOptionContentState
import runtime.Composer

class SearchHintItemLambda(
    @JvmField val viewState: MultiSelectOptionContentState,
    onSearchTextFieldValueChanged: MultiSelectOptionFragment.SearchTextChangedAction,
) : TriFunction {

    @JvmField val onSearchTextFieldValueChanged: Function1<String, Unit> = onSearchTextFieldValueChanged

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as ItemScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()

        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val searchText = viewState.searchTextFieldValue ?: ""
            val hint: Int? = R.string.Filters_Attributes_Search_Hint
            searchField(
                null,
                searchText,
                onSearchTextFieldValueChanged,
                hint,
                null,
                null,
                null,
                composer,
                0,
                113
            )
        }
        return Unit
    }
}
