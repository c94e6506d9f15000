/*
 * Forwards each finished edit of the search field to the fragment's search view model, launching a
 * coroutine that runs OnQueryChangedCoroutine with the new text.
 */
package search.state

import android.text.Editable
import android.text.TextWatcher
import app.base.compose.launchWithDefaultHandler
import ch.ricardo.ui.search.SearchFragment

class SearchQueryWatcher(private val fragment: SearchFragment) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // A null Editable becomes the text "null" here, not an empty query.
        val query = editable.toString()
        with(fragment.searchViewModel) {
            launchWithDefaultHandler {
                OnQueryChangedCoroutine(this@with, query).invoke()
            }
        }
    }
}
