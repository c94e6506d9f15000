/*
 * On click, tracks the AI assistant button tap with the screen for the current destination, which
 * may be null, then navigates to showRicardoAI.
 */
package app.main

import app.analytics4.AnalyticsEvent
import android.view.View
import ch.ricardo.ui.MainActivity
import com.qxl.Client.R

class RicardoAiClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.mainViewModel.mainAnalyticsManager.trackInteraction(AnalyticsEvent.AiAssistantButtonTapped, MainViewModel.screenForFragment(activity.navController.currentDestination?.id))
        activity.navController.navigate(R.id.showRicardoAI)
    }
}
