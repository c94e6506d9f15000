/*
 * No-argument click callback that switches on flag to one of seven actions, casting block and
 * block2 to the types each branch needs. The actions are: retrying detection, forwarding a
 * permission prompt model, chaining two callbacks, dismissing a home info message, emailing the
 * other party of an order, calling onStart and hiding an error view, or forwarding a bookmark
 * click. Flags outside 0 to 5 fall through to the bookmark branch, and a mismatched value throws
 * ClassCastException.
 */
package detection2

import app.common2.sendEmail
import app.order.overview.OtherPartySectionModel
import app.ui.PermissionPromptModel
import android.content.Context
import ch.ricardo.data.models.response.home.InfoMessage
import ch.ricardo.shared.data.models.response.search.Article
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.util.ui.views.ErrorView
import ui.base.BaseFragment
import ui.helpers.hide
import analytics.BrowseEvent
import savedarticles.SavedArticlesAdapter

internal class ClickAction(
  val flag: Int,
  val block:Any,
  val block2:Any,
  ) : () -> Unit {
  override fun invoke() {
    when (flag) {
        0 -> {
          val action = (block as ((DetectionState, UserMessageMapper.Reason) -> Unit))
          val state = (block2 as DetectionContentState)
          // Passes the screen state read at click time, not at construction, with RETRY as the
          // reason.
          action(state.screenState, UserMessageMapper.Reason.RETRY)
        }

        1 -> {
          val listener = (block as ((PermissionPromptModel) -> Unit))
          listener((block2 as PermissionPromptModel))
        }

        2 -> {
          val listener = (block as (() -> Unit))
          // block always runs before block2.
          listener()
          (block2 as (() -> Unit))()
        }
        3 ->{
          val homeViewModel = (block as HomeFragment).homeViewModel
          val infoMessage = (block2 as InfoMessage)
          val version = infoMessage.version
          val title = infoMessage.title
          // Stores the dismissed message's version, then logs the dismissal with its version and
          // title.
          homeViewModel.preferences.putInt(version, "INFO_MESSAGE_VERSION")
          homeViewModel.tracker.trackEvent(BrowseEvent.InfoMessageDismissed, version, title)
        }
        4 -> {
          sendEmail(
            context = (block as Context),
            emailId = (block2 as OtherPartySectionModel).emailAddress,
            articleTitle = (block2 as OtherPartySectionModel).articleName
          )
        }
      // Calls the delegate's onStart before hiding the error view.
      5->{
        ((block as BaseFragment<*>).baseViewModelDelegate).onStart()
        (block2 as ErrorView).hide()
      }
        else ->{(block as SavedArticlesAdapter).onBookmarkClicked((block2 as Article))}
    }
  }
}
