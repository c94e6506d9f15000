/*
 * Collapses the bottom sheet if it is expanded, suspending while it collapses, and otherwise does
 * nothing.
 */
package app.article.ui

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun ResultSheetCoroutine(scaffoldState: BottomSheetScaffoldState) {
    if (scaffoldState.bottomSheetState.isExpanded) {
        scaffoldState.bottomSheetState.collapse()
    }
}
