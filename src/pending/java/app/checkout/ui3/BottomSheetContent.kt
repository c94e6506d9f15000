/*
 * Builds the modal bottom sheet body: a centred column at least 100dp tall that shows whichever
 * sheet the shared sheetType state holds. BottomSheetTypeListener writes that state, and it is
 * read here on every recomposition, so changing it swaps the content. When a sheet finishes,
 * state.c() is launched on the given coroutine scope, so onFinish stays a plain callback and the
 * call runs outside composition.
 */
package app.checkout.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import bottomsheet.BottomSheetDialogType
import bottomsheet.BottomSheets
import androidx.compose.material.ModalBottomSheetState
import ch.ricardo.checkout.CheckoutArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun interface BottomSheetContent {

    @Composable
    operator fun ColumnScope.invoke()
}

private val bottomSheetContent: (
    checkoutArgs: CheckoutArgs,
    coroutineScope: CoroutineScope,
    state: ModalBottomSheetState,
    sheetType: MutableState<BottomSheetDialogType?>,
) -> BottomSheetContent = { checkoutArgs, coroutineScope, state, sheetType ->
    BottomSheetContent {
        Column(
            modifier = Modifier.defaultMinSize(minHeight = 100.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // targetState is null until a sheet type has been chosen.
            BottomSheets.BottomSheetContents(
                arguments = checkoutArgs,
                onFinish = { coroutineScope.launch { state.c() } },
                targetState = sheetType.value,
            )
        }
    }
}
