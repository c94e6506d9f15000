package go

import app.common2.Result2
import auth.session.SessionDomain
import ch.ricardo.ui.account.settings.emailPreference.EmailPreferenceFragment
import kotlinx.coroutines.flow.FlowCollector
import app.navigation4.canNavigateUp
import org.koin.android.ext.android.get

/**
 * Handles navigation events emitted by the view model.
 */
class NavigationStateCollector(private val receiver: EmailPreferenceFragment) : FlowCollector<SectionState> {
  override suspend fun emit(value: SectionState) {
    // EmptyState navigates up; IdleState (not signed in) asks for the sign-in and loads the preferences after it.
    when (value) {
      is EmptyState -> receiver.canNavigateUp()
      is IdleState -> if (receiver.get<SessionDomain>().login(receiver.requireActivity()) is Result2.Success) receiver.viewModel.onStart()
    }
  }
}
