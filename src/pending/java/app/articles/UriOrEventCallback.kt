/*
 * Single-argument callback chosen by kind. The field named uriHandler holds a different type in
 * each branch: a UriHandler, an event, a start time, an adapter, an action or a view model. State
 * branches return updated copies. The others return Unit.
 */
package app.articles

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.UriHandler
import article.Article
import ch.ricardo.ui.account.AccountViewModel
import app.base.compose.Consumable
import filters.FilterState
import java.time.LocalTime
import schedule.ScheduleState
import app.jalvetor.JalveTorAdapter
import tracking.AccountEvent

class UriOrEventCallback(
    val uriHandler: Any,
    val kind: Int,
) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    when(kind) {
      0 -> {
        val url = p1 as String;
        val handler = uriHandler as UriHandler;
        handler.openUri(url)
        return Unit
      };
      1 -> {
        val state = p1 as FilterState;
        // Stores the captured consumable as the filter state's pending event.
        return state.copy(event = uriHandler as Consumable<*>)
      };
      2 -> {
        val state = p1 as ScheduleState;
        // Only startTime changes. The rest of timingConfig and the state are copied as they are.
        return state.copy(timingConfig = state.timingConfig.copy(startTime = uriHandler as LocalTime))
      };
      3 -> {
        val article = p1 as Article;
        (uriHandler as JalveTorAdapter).onBookmarkClick(article)
        return Unit
      };
      4 -> {
        val focusState = p1 as FocusState;
        // Runs the action only when the field gains focus, not when it loses focus.
        if (focusState.isFocused) {
          (uriHandler as Function0<*>).invoke()
        }
        return Unit
      };
      else -> {
        val it = p1 as Throwable;
        val viewModel = uriHandler as AccountViewModel;
        // The throwable is unused. The branch only tracks the logout tap.
        viewModel.trackScreen(AccountEvent.LogoutButtonTapped);
        return Unit
      }
    }
  }
}
