/*
 * Bundles a Consumable and a sheet state so that calling the object inside composition passes both
 * to searchRequest.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.cancelsale.sheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import app.base.compose.Consumable

class SheetContentLambda(
    val scope: Consumable,
    val sheetState: SheetState,
) {
    @Composable
    operator fun invoke() {
        searchRequest(
            scope,
            sheetState,
        )
    }
}
