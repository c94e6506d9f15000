/*
 * Resolves the filter SearchViewModel for a fragment by passing the fragment and class to
 * op.a_2.a.
 */
package ch.ricardo.ui.ssrp

import androidx.fragment.app.Fragment
import search.SearchViewModel

internal class FilterViewModelProvider(
    private val fragment: Fragment,
) : () -> SearchViewModel {
    override fun invoke(): SearchViewModel = op.a_2.a(fragment, null, SearchViewModel::class, null)
}
