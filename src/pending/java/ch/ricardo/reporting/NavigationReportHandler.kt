/*
 * Handles bottom-navigation selections for the MainActivity held in handler and also acts as a
 * continuation for a crash-report task. On a selection it pops back to home when the tab changes,
 * marks the item checked, and tracks a tab event. It then records the new tab id and either stays
 * on a reselected tab or navigates. As a continuation it logs the outcome and deletes the report
 * file on success.
 */
package ch.ricardo.reporting

import android.util.Log
import android.view.MenuItem
import app.analytics4.AnalyticsEvent
import app.binding.ScrollContentBinding
import app.main.MainViewModel
import app.navigation.onNavDestinationSelected
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.account.AccountFragment
import ch.ricardo.ui.cockpit.CockpitFragment
import ch.ricardo.ui.home.HomeFragment
import ch.ricardo.ui.lanbeRel.LanbeRelFragment
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.qxl.Client.R
import logging.Logger

class NavigationReportHandler(val handler: Any) : Continuation<Any, Boolean>,
    NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // handler is cast without a check, so any other object type makes this throw
        // ClassCastException.
        val activity = this.handler as MainActivity
        val navController = activity.navController
        // The stack is popped to homeFragment, keeping home itself, before any tab handling, so
        // every tab switch starts from home; a reselected shown tab keeps its screen.
        if (navController.currentDestination?.id != menuItem.itemId) navController.popBackStack(R.id.homeFragment, false)
        // Checked is set before the early returns below, so the tapped item shows as checked even
        // when false is returned.
        menuItem.isChecked = true
        when (menuItem.itemId) {
            R.id.homeFragment -> {
                val mainViewModel = activity.mainViewModel
                // pendingRequestCode still holds the tab id chosen last time, so each event
                // carries the tab the user came from; it is overwritten only after tracking.
                val previousItemId = activity.pendingRequestCode
                mainViewModel.tracker.track(AnalyticsEvent.HomeTab, MainViewModel.trackingContext(previousItemId))
            }
            R.id.cockpitFragment -> {
                val mainViewModel = activity.mainViewModel
                val previousItemId = activity.pendingRequestCode
                mainViewModel.tracker.track(AnalyticsEvent.CockpitTab, MainViewModel.trackingContext(previousItemId))
            }
            R.id.accountFragment -> {
                val mainViewModel = activity.mainViewModel
                val previousItemId = activity.pendingRequestCode
                mainViewModel.tracker.track(AnalyticsEvent.AccountTab, MainViewModel.trackingContext(previousItemId))
            }
            // Both listing destinations report the same LanbeRelTab event.
            R.id.lanbeRelFragment, R.id.cyteLorFragment -> {
                val mainViewModel = activity.mainViewModel
                val previousItemId = activity.pendingRequestCode
                mainViewModel.tracker.track(AnalyticsEvent.LanbeRelTab, MainViewModel.trackingContext(previousItemId))
            }
        }
        activity.pendingRequestCode = menuItem.itemId

        val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.homeNavHost)
        val currentFragment = navHostFragment?.childFragmentManager?.primaryNavigationFragment
        // Reselecting the tab that is already shown does not navigate; on home it scrolls back to the top.
        when {
            // Only the first matching branch runs. With Cockpit shown and another tab tapped, the
            // inner check fails and control falls through to navigation; cyteLorFragment has no
            // case, so it always navigates.
            currentFragment is CockpitFragment -> if (menuItem.itemId == R.id.cockpitFragment) return false
            currentFragment is LanbeRelFragment -> if (menuItem.itemId == R.id.lanbeRelFragment) return false
            currentFragment is AccountFragment -> if (menuItem.itemId == R.id.accountFragment) return false
            currentFragment is HomeFragment && menuItem.itemId == R.id.homeFragment -> {
                val binding = currentFragment.binding as ScrollContentBinding?
                if (binding != null) {
                    val scrollView = binding.scrollView
                    // For example, at scrollY 480 the view scrolls smoothly to the top, and at 0,
                    // 0 nothing moves; both cases return false.
                    if (scrollView.scrollX != 0 || scrollView.scrollY != 0) {
                        scrollView.smoothScrollTo(0, 0)
                    }
                }
                return false
            }
        }
        return onNavDestinationSelected(menuItem, activity.navController)
    }

    override fun then(task: Task<Any>): Boolean {
        val logger = Logger.DEFAULT
        if (task.isSuccessful()) {
            // A successful task's result is cast to CrashReport, and a result of any other type
            // throws here.
            val reportInterface = task.result as CrashReport
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + reportInterface.reportId)
            val reportFile = reportInterface.reportFile

            // A failed delete only logs a warning, and true is still returned because the report
            // was enqueued.
            val deleteResult = reportFile.delete()
            if (deleteResult) {
                logger.debug("Deleted report file: " + reportFile.getPath())
            } else {
                val valueOf = reportFile.getPath()
                logger.warn(
                    "Crashlytics could not delete report file: "
                            + valueOf, null
                )
            }
            return true
        }
        // On failure the file is kept, the task's exception is logged, and false is returned.
        Log.w(
            "FirebaseCrashlytics",
            "Crashlytics report could not be enqueued to DataTransport",
            task.exception
        )
        return false
    }
}
