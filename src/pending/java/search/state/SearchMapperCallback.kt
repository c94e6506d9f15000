/*
 * Another kind-switched callback: kind 0 stores new search filters on the search view model, kind
 * 1 turns an 18-column database row into whatever the owner mapper builds, and any other kind
 * creates a themed, selectable TextView and ties a MutableIntState to its line count. Only kind 1
 * and the default return a value; kind 0 returns Unit.
 */
package search.state

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.TextView
import app.cash.sqldelight.db.SqlCursor
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.search.SearchFragment
import com.qxl.Client.R
import description2.LineCountListener
import androidx.compose.runtime.MutableIntState

class SearchMapperCallback(
    private val owner: Any,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                (owner as SearchFragment).getSearchViewModel().currentFilters =
                    value as SearchFilters
            }

            1 -> {
                // Columns are read by position: 0 to 8 text, 9 to 11 integers, 12 and 13 text, 14
                // integer, 15 boolean, 16 integer, 17 boolean. Any null column throws a
                // NullPointerException at its !!.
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
                val context = value as Context
                val lineCount = owner as MutableIntState
                return TextView(ContextThemeWrapper(context, R.style.Theme_Ricardo_Orange_App)).apply {
                    setTextIsSelectable(true)
                    setTextAppearance(R.style.TextAppearance_Ricardo_Body1)
                    // A view that was just constructed has not been laid out yet, so this normally
                    // takes the listener path; the direct branch only covers a view already laid
                    // out with no layout pending.
                    if (isLaidOut && !isLayoutRequested) {
                        lineCount.f(getLineCount())
                    } else {
                        addOnLayoutChangeListener(LineCountListener(this, lineCount))
                    }
                }
            }
        }
        return Unit
    }
}
