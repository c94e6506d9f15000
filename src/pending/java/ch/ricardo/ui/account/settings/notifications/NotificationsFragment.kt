/*
 * Shows a switch list of notification preferences and saves edits when the screen is left. On view
 * creation it wires the list to NotificationsAdapter, observes the view model's state and launches
 * FetchPreferencesAction paired with its error handler. Each toggle writes its flag into
 * viewModel.preferences and sets hasChanges. On exit, SavePreferencesAction runs only if
 * hasChanges is set; otherwise the state becomes Idle.
 */
package ch.ricardo.ui.account.settings.notifications

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ch.ricardo.base.BaseFragment
import ch.ricardo.base.BaseViewModel
import ch.ricardo.util.ui.extensions.hide
import ch.ricardo.util.ui.extensions.show
import com.qxl.Client.R
import kotlinx.android.synthetic.main.fragment_notifications.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Displays the user's notification preferences.
 *
 * This allows the user to subscribe or unsubscribe from the various notifications the service
 * offers.
 *
 */
class NotificationsFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_notifications
    private val viewModel: NotificationsViewModel by viewModel()

    private val adapter = NotificationsAdapter { preference ->
        with (viewModel.preferences) {
            // Each concrete preference subclass is matched to the field it mirrors, so the shared
            // preferences object stays in step with the list FetchPreferencesAction built from it.
            when (preference) {
                is OverbidPreference -> overbid = preference.isEnabled
                is ItemWonPreference -> itemWon = preference.isEnabled
                is BidReceivedPreference -> bidReceived = preference.isEnabled
                is ItemSoldPreference -> itemSold = preference.isEnabled
                is QuestionAskedPreference -> questionAsked = preference.isEnabled
                is AnswerReceivedPreference -> answerReceived = preference.isEnabled
                is SaveSearchPreference -> saveSearch = preference.isEnabled
                is WatchlistReminderPreference -> watchlistReminder = preference.isEnabled
            }
        }
        // Nothing here sets hasChanges back to false, so once any toggle fires, leaving the screen
        // saves, even if the user switched the preference back.
        viewModel.hasChanges = true
    }

    override fun getViewModelBase(): BaseViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        notificationPreferences.layoutManager = LinearLayoutManager(notificationPreferences.context)
        notificationPreferences.adapter = adapter
        notificationPreferences.show()

        // The observer is tied to viewLifecycleOwner, so state updates reach it only while the
        // fragment's view exists.
        viewModel.state.observe(viewLifecycleOwner, NotificationsStateObserver(this))
        viewModel.launchWithErrorHandler(FetchPreferencesErrorHandler(viewModel),
                FetchPreferencesAction(viewModel)
        )
    }

    override fun savePreferencesOnExit() {
        with (viewModel) {
            if (hasChanges) {
                launchWithErrorHandler(SavePreferencesErrorHandler(this),
                        SavePreferencesAction(this)
                )
            } else {
                state.value = Idle
            }
        }
    }

    override fun showInitialState() {
        with (super.showInitialState()) {
            loadingView.hide()
            notificationPreferences.hide()
            // In the initial state the loader and the list are hidden and only the error view is
            // shown.
            errorView.show()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
