/*
 * Hosts the address form as the only route of a navigation host, wiring an AddressFormStore's
 * flows into ShowAddressForm. The store's UI state, verification status and CtaState are collected
 * as Compose state, so each emission recomposes the form. Field edits go straight to the store's
 * updateField, while the confirm action and per-field change events reach the optional onSubmit
 * and onChange callbacks, which are skipped when null.
 */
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
import app.article2.VerificationStatus

@Composable
fun ShowAddressScreen(
  addressViewModel: AddressFormStore,
  titleRes: Int,
  index: Int?,
  onSubmit: (() -> Unit)?,
  onChange: ((AddressField) -> Unit)?,
) {
  val navController = rememberNavController()
  val state by addressViewModel.uiState.collectAsState()
  // These two flows need an initial value, so the form shows an UNKNOWN status and an Enabled
  // CtaState until each flow first emits.
  val addressValidationStatus by addressViewModel.addressState.collectAsState(VerificationStatus.UNKNOWN)
  val ctaState by addressViewModel.events.collectAsState(CtaState.Enabled)

  Box(modifier = Modifier.fillMaxSize()) {
    NavHost(
      navController = navController,
      startDestination = "address-entry-form",
    ) {
      composable(route = "address-entry-form") {
        val stateValue = state
        ShowAddressForm(
          state = stateValue,
          addressValidationStatus = addressValidationStatus,
          ctaState = ctaState,
          titleRes = titleRes,
          index = index,
          validateInput = { input, value -> addressViewModel.updateField(input, value) },
          onCancel = {},
          onConfirm = { onSubmit?.invoke() },
          onValueChange = { input -> onChange?.invoke(input) },
        )
      }
    }
  }
}
