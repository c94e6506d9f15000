/*
 * Lays out the address form screen as one vertically scrolling column: a top app bar above a
 * padded AddressEntryForm, both on the theme background color. The bar's back icon and done action
 * forward to onCancel and onConfirm. State, verification status, CtaState and both field callbacks
 * pass through unchanged to AddressEntryForm.
 */
package address2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.article2.VerificationStatus
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme
import com.qxl.Client.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowAddressForm(
  state: AddressFormScreenState,
  addressValidationStatus: VerificationStatus,
  ctaState: CtaState,
  titleRes: Int,
  index: Int? = null,
  validateInput: (AddressField, String) -> Unit,
  onCancel: () -> Unit = {},
  onConfirm: () -> Unit = {},
  onValueChange: (AddressField) -> Unit = {},
) {
  // Because the top app bar sits inside this scrolling column, it scrolls away with the fields
  // instead of staying pinned; navigationBarsPadding keeps content clear of the system navigation
  // bar.
  Column(
    modifier =
    Modifier
      .background(MaterialTheme.colorScheme.background)
      .navigationBarsPadding()
      .verticalScroll(rememberScrollState()),
    horizontalAlignment = Alignment.Start,
    verticalArrangement = Arrangement.Top,
  ) {
    // The back icon appears only when index is non-null; for example index 0 shows it, while null
    // leaves the navigation slot empty.
    TopAppBar(
      navigationIcon =
      if (index != null) {
        {
          IconButton(onClick = onCancel) {
            Icon(
              painter = painterResource(R.drawable.ic_store_back_arrow),
              contentDescription = stringResource(R.string.choose_profile_action_back),
              tint = MaterialTheme.colorScheme.onBackground,
            )
          }
        }
      } else {
        {}
      },
      title = { Text(text = stringResource(titleRes)) },
      actions = {
        IconButton(onClick = onConfirm) {
          // The done action is always shown and calls onConfirm whatever ctaState holds; only
          // AddressEntryForm receives ctaState.
          Icon(
            painter = painterResource(R.drawable.done),
            contentDescription = stringResource(R.string.done),
            tint = MaterialTheme.colorScheme.primary,
          )
        }
      },
      colors =
      TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.background,
      ),
    )

    // Bottom padding is twice the top, dp16 times 2, which leaves extra space below the last
    // field.
    Column(
      modifier =
      Modifier
        .padding(
          start = AppTheme.dimensions.spacings.dp20,
          end = AppTheme.dimensions.spacings.dp20,
          top = AppTheme.dimensions.spacings.dp16,
          bottom = AppTheme.dimensions.spacings.dp16 * 2,
        )
        .background(MaterialTheme.colorScheme.background),
    ) {
      AddressEntryForm(
        state = state,
        addressValidationStatus = addressValidationStatus,
        ctaState = ctaState,
        validateInput = validateInput,
        onValueChange = onValueChange,
      )
    }
  }
}
