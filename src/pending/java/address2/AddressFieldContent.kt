package address2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

@Composable
fun ShowAddressScreen(
  addressViewModel: AddressFormStore,
  titleRes: Int,
  index: Int?,
  onSubmit: (() -> Unit)?,
  onChange: ((AddressField) -> Unit)?,
) {
  val navController = rememberNavController()
  val state by addressViewModel.observeState().collectAsState()

  Box(modifier = Modifier.fillMaxSize()) {
    NavHost(
      navController = navController,
      startDestination = "address-entry-form",
    ) {
      composable(route = "address-entry-form") {
        val addressValidationStatus = addressViewModel.getAddressValidationStatus()
        // Nothing is drawn until the store has emitted a non-null state.
        val stateValue = state ?: return@composable
        // A running validation job takes precedence, so the action shows loading even when the
        // form is already valid.
        val ctaState = when {
            addressViewModel.getValidationJob()?.isActive == true -> CtaState.Loading
            stateValue.isFormValid() -> CtaState.Enabled
            else -> CtaState.Disabled
        }
        // Null onSubmit or onChange callbacks are ignored. Cancelling does nothing on this screen.
        ShowAddressForm(
          state = stateValue,
          addressValidationStatus = addressValidationStatus,
          ctaState = ctaState,
          titleRes = titleRes,
          index = index,
          validateInput = { input, value -> addressViewModel.validateInput(input, value) },
          onCancel = {},
          onConfirm = { onSubmit?.invoke() },
          onValueChange = { input -> onChange?.invoke(input) },
        )
      }
    }
  }
}
