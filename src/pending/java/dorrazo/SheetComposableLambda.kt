/*
 * Wraps DorraZoSheet for one order in a composable lambda, capturing the scope and sheet state it
 * needs.
 */
package dorrazo

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal fun sheetComposableLambda(coroutineScope:CoroutineScope,sheetState:SheetState,orderId:String): @Composable () -> Unit =
    {
        DorraZoSheet(coroutineScope,sheetState,orderId)
    }
