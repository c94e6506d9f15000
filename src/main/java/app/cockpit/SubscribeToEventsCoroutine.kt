/*
 * Reacts to tab events while the fragment is at least CREATED, either selecting a tab or hiding
 * the badge.
 */
package app.cockpit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.binding.CockpitBinding
import app.notifications.ClearSharedEvent
import ch.ricardo.ui.cockpit.CockpitFragment

suspend fun subscribeToEvents(
  fragment: CockpitFragment,
  binding: CockpitBinding,
) {
  // Collection pauses below CREATED and resumes when the state is reached again.
  fragment.viewModel.tabEvents.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
      .collect({ event ->
    when (event) {
      is SelectTab -> binding.tabLayout.getTabAt(event.section.index)?.select()
      is AuctionBadgeDismissed -> {
        CockpitFragment.run { binding.setBadgeVisible(false) }
        // Publishes ClearSharedEvent only after the badge is hidden.
        fragment.api.publish(ClearSharedEvent)
      }
    }
  })
}
