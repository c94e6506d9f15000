package go

import ch.ricardo.ui.account.settings.emailPreference.EmailPreferenceFragment
import kotlinx.coroutines.flow.FlowCollector
import app.navigation4.canNavigateUp

/**
 * Handles navigation events emitted by the view model.
 */
class NavigationStateCollector(private val receiver: EmailPreferenceFragment) : FlowCollector<SectionState> {
  override suspend fun emit(value: SectionState) {
    // Only EmptyState navigates up. Every other state is ignored.
    when (value) {
      is EmptyState -> receiver.canNavigateUp()
      is IdleState -> Unit
    }
  }
}
