/*
 * Dispatches one of four callbacks by kind, with owner as the captured value and the argument cast
 * per branch. The keyboard branch replaces the fragment's keyboardManager, which
 * SearchSwipeDownAction later reads through isShown, and then requests the soft keyboard for the
 * search field. The row mapper mirrors kind 1 of SearchMapperCallback.
 */
package search.state

import android.view.inputmethod.InputMethodManager
import app.binding.SearchResultsBinding
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlPreparedStatement
import androidx.compose.material.ModalBottomSheetValue
import ch.ricardo.ui.search.SearchFragment
import androidx.compose.ui.platform.SoftwareKeyboardController
import ui.keyboard.KeyboardManager

/**
 * Kind 0 handles search effects, kind 1 reacts to ModalBottomSheetValue values, kind 2 maps a database row, and any
 * other kind binds a query parameter.
 */
class SearchStateCallback(
    private val owner: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val effect = value as SearchEffect
                with(owner as SearchFragment) {
                    when (effect) {
                        is ShowKeyboardEffect -> {
                            // With no binding nothing happens and keyboardManager keeps its old
                            // value.
                            val searchResultsBinding = binding as SearchResultsBinding?
                            if (searchResultsBinding != null) {
                                // The manager is replaced before the keyboard is requested,
                                // anchored on the search bar with null as its second argument.
                                keyboardManager = KeyboardManager(searchResultsBinding.searchBar, null)
                                val hostActivity = activity
                                if (hostActivity != null) {
                                    val searchEditText =
                                        searchResultsBinding.searchEditText
                                    // "input_method" is the value of Context.INPUT_METHOD_SERVICE;
                                    // showSoftInput then gets flags 0, meaning no extra flags.
                                    val service = hostActivity.getSystemService("input_method")
                                    (service as InputMethodManager).showSoftInput(
                                        searchEditText,
                                        0
                                    )
                                }
                            }
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }

            1 -> {
                // Every sheet value returns true; only Hidden triggers hiding the keyboard, and a
                // null controller is skipped.
                if (value as ModalBottomSheetValue == ModalBottomSheetValue.Hidden) {
                    (owner as SoftwareKeyboardController?)?.hide()
                }
                return true
            }

            2 -> {
                // Same column order and null behaviour as SearchMapperCallback kind 1: eighteen
                // positional reads, each throwing on a null column.
                val reader = value as SqlCursor
                val mapper = owner as (
                    String, String, String, String, String, String, String, String, String,
                    Long, Long, Long, String, String, Long, Boolean, Long, Boolean
                ) -> Any?
                return mapper(
                    reader.getString(0)!!,
                    reader.getString(1)!!,
                    reader.getString(2)!!,
                    reader.getString(3)!!,
                    reader.getString(4)!!,
                    reader.getString(5)!!,
                    reader.getString(6)!!,
                    reader.getString(7)!!,
                    reader.getString(8)!!,
                    reader.getLong(9)!!,
                    reader.getLong(10)!!,
                    reader.getLong(11)!!,
                    reader.getString(12)!!,
                    reader.getString(13)!!,
                    reader.getLong(14)!!,
                    reader.getBoolean(15)!!,
                    reader.getLong(16)!!,
                    reader.getBoolean(17)!!,
                )
            }

            else -> {
                val statement = value as SqlPreparedStatement
                // SqlPreparedStatement indexes are zero-based, so the owner string becomes the
                // statement's first parameter.
                statement.bindString(0, owner as String)
            }
        }
        return Unit
    }
}
