package components

import android.view.View
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import app.search.navigation.ListItem

/**
 * A list of articles' rows in [listState]; scrolling it also scrolls [view] (the screen's app bar) through the
 * nested-scroll interop.
 */
@Composable
fun ArticleList(items: List<ListItem>, view: View, listState: LazyListState, content: LazyListScope.() -> Unit) {
    LazyColumn(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection(view)), state = listState) {
        content()
    }
}
