/*
 * Renders two stacked buttons. The primary button takes its label and state from
 * state.primaryButton and calls onChangeClick. The outlined button opens the bottom sheet held by
 * bottomSheetState. The view is an AnimatedVisibilityScope extension so it can be placed inside an
 * AnimatedVisibility.
 */
package checkout.completion

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.ui2.Button
import app.ui2.ButtonState
import app.ui2.OutlinedButton
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class TorvoTorChangeButtonContent(
    private val state: ViewState.Content,
    private val onChangeClick: () -> Unit,
    private val coroutineScope : CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState
) {
    val view: @Composable AnimatedVisibilityScope.() -> Unit = {
        Column(
            content = {
                Button(
                    modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings),
                    buttonState = state.primaryButton,
                    onClick = { onChangeClick() }
                )
                OutlinedButton(
                    modifier = Modifier.fillMaxWidth(),
                    buttonState = ButtonState.Enabled(ofStringRes(R.string.TorvoTor_Payment_Screen_Change_Payment_Button)),
                    onClick = {
                        coroutineScope.launch {
                            // show suspends until the sheet's animation finishes. For that reason
                            // it runs in a coroutine launched from coroutineScope, not directly in
                            // the click handler.
                            bottomSheetState.show()
                        }
                    }
                )
            },
            verticalArrangement = Arrangement.Top
        )
    }
}
