/*
 * Suspends until the given sheet state finishes hiding, so it must be called from a coroutine.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.cancelsale.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

suspend fun SheetStateDismissCoroutine(sheetState: SheetState): Unit {
    sheetState.hide()
}
