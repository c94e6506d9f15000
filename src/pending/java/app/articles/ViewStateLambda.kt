/*
 * Single-argument callback whose kind selects a handler for the argument, using one captured
 * value. The handlers write a boostUrl copy of SuccessViewState, switch the detection tab, match a
 * preference key, map a SQL cursor row, write a long state, route a navigation event, or forward a
 * string.
 */
package app.articles

import ai.selling.ui.SellingResultState
import androidx.compose.runtime.MutableLongState
import qna.presentation.NavigateToLogin
import app.base.compose.launchInScope
import app.cash.sqldelight.db.SqlCursor
import app.navscreen.ExitEvent
import app.navscreen.LoginEvent
import app.navscreen.NavEvent
import app.navscreen.NavigationScreen
import app.search.SearchResultState
import app.settings.push.PreferenceItem
import detection2.DetectionViewModel
import ch.ricardo.ai.view.detection.ScreenState
import detection2.TooltipData
import kotlinx.coroutines.flow.update

private class ViewStateLambda(
    private val captured: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as SuccessViewState).copy(boostUrl = captured as String)
        1 -> {
            val index = p1 as Int
            val viewModel = captured as DetectionViewModel
            // Nothing happens when the requested tab is already current, so reselecting a tab
            // neither saves the preference nor reloads results.
            if (viewModel.currentStepState.value != index) {
                viewModel.stepState.update { index }
                val preferences = viewModel.preferencesManager
                preferences.putInt(index, "RICARDO_AI_LAST_USED_TAB")
                viewModel.uiState.update { detectionViewState ->
                    detectionViewState.copy(
                        screenState = when {
                            // A result sheet is kept as it is; otherwise the camera prompt's flag
                            // is false once AI has been used, as recorded by either the stored
                            // preference or the view model flag.
                            detectionViewState.screenState is ScreenState.ResultSheet -> detectionViewState.screenState
                            preferences.getBoolean("RICARDO_AI_USED") || viewModel.aiUsedFlag -> ScreenState.CameraPrompt(false)
                            else -> ScreenState.CameraPrompt(true)
                        },
                        tooltips = when (index) {
                            // Tab 0 always gets the general tooltips, tab 1 gets the selling
                            // tooltips only when AI is enabled, and any other tab gets none.
                            0 -> TooltipData.tooltips
                            1 -> if (viewModel.isAiEnabled()) TooltipData.sellingTooltips else emptyList()
                            else -> emptyList()
                        },
                    )
                }
                if (index == 0) {
                    val screenState = viewModel.uiState.value.screenState
                    // Search results load only on tab 0 when a result sheet is shown without
                    // loaded results and no search job is active, so repeated switches don't start
                    // duplicate loads.
                    if (screenState is ScreenState.ResultSheet && screenState.searchState !is SearchResultState.Loaded && viewModel.searchJob?.isActive != true) {
                        viewModel.searchJob = viewModel.launchInScope { viewModel.loadSearchResults() }
                    }
                }
                if (viewModel.isAiEnabled() && index == 1) {
                    val screenState = viewModel.uiState.value.screenState
                    // Same guard for the selling result on tab 1, using its own job field.
                    if (screenState is ScreenState.ResultSheet && screenState.sellingState !is SellingResultState.Loaded && viewModel.pictureJob?.isActive != true) {
                        viewModel.pictureJob = viewModel.launchInScope { viewModel.loadSellingResult() }
                    }
                }
            }
        }
        2 -> (p1 as PreferenceItem).pushPreference.key == (captured as Pair<*, *>).first
        3 -> {
            // Columns 0 and 1 are required, and the !! throws NullPointerException if either is
            // null; columns 2 to 7 may be null.
            val cursor = p1 as SqlCursor
            (captured as (String, String, String?, String?, String?, String?, String?, String?) -> Any?)(
                cursor.getString(0)!!,
                cursor.getString(1)!!,
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getString(5),
                cursor.getString(6),
                cursor.getString(7),
            )
        }
        4 -> {
            val d = p1 as Long
            (captured as MutableLongState).longValue = d
        }
        5 -> {
            val event = p1 as NavEvent
            val navScreen = captured as NavigationScreen
            // Any event other than ExitEvent or LoginEvent throws NoWhenBranchMatchedException.
            if (event == ExitEvent) {
                navScreen.exit()
            } else if (event == LoginEvent) {
                navScreen.requireLogin(NavigateToLogin(navScreen, 4))
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
        else -> {
            val functionBase = captured
            val string = p1 as String
            (functionBase as (String) -> Unit).invoke(string)
        }
    }
}
