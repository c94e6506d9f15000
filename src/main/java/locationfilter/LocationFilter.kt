/*
 * Draws the location filter form: a numeric zip code field, a button to use the device location,
 * and a wrapping set of distance chips. It is stateless: values come from
 * LocationFilterContentState and user actions leave through callbacks, so nothing changes until
 * the caller supplies a new state.
 */
package locationFilter

import android.Manifest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R
import components.IconTextButton
import app.ui2.PermissionFlow
import components.SelectableChip
import modifiers.onBackgroundTap as onTap
import locationfilter.LocationFilterContentState
import locationfilter.LocationRange
import locationfilter.ZipCodeState
import app.theme.AppTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LocationFilter(
    modifier: Modifier,
    viewState: LocationFilterContentState,
    onLocationRequested: () -> Unit,
    onLocationPermissionDenied: (Boolean) -> Unit,
    onLocationPermissionGranted: () -> Unit,
    onZipCodeValueChanged: (String) -> Unit,
    onRangeSelectedChanged: (LocationRange) -> Unit
) {

    // PermissionFlow stays composed only while shouldCheckLocationPermission is true, and its
    // denial callback forwards its Boolean unchanged. The same flag shows the location button as
    // loading, so both last until the state clears the flag.
    if (viewState.shouldCheckLocationPermission) {
        PermissionFlow(
            Manifest.permission.ACCESS_FINE_LOCATION,
            { onLocationPermissionDenied(it) },
            { onLocationPermissionGranted() }
        )
    }

    // The focus manager is read during composition so that the background tap handler below can
    // clear focus from the zip code field.
    val focusManager = LocalFocusManager.current
    LazyColumn(
        modifier = modifier
            .onTap { focusManager.clearFocus() }
            .padding(top = AppTheme.dimensions.paddings.large)
            .fillMaxSize()
    ) {
        // All content sits in one item, so the list adds scrolling but recycles nothing per row;
        // the lazy item scope is also what makes fillParentMaxWidth available.
        item {
            val zipCode = viewState.zipCodeState.zipCode

            // Minimum intrinsic height sizes the row to its tallest child, so the button's
            // fillMaxHeight matches the text field; equal weights split the width in half.
            Row(
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.paddings.large)
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium)
            ) {
                // The field is controlled: typed text appears only once the caller feeds it back
                // through zipCode. The number keyboard is only a hint and filters nothing.
                OutlinedTextField(
                    value = zipCode,
                    onValueChange = { onZipCodeValueChanged(it) },
                    modifier = Modifier.weight(1f),
                    textStyle = MaterialTheme.typography.body1,
                    label = LocationFilterComposables.locationFilterLambda,
                    isError = viewState.zipCodeState is ZipCodeState.ZipCodeInvalid,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
                IconTextButton(
                    modifier = Modifier
                        .padding(top = AppTheme.dimensions.paddings.small)
                        .fillMaxHeight()
                        .weight(1f),
                    text = stringResource(id = R.string.Filters_Location_MyLocation),
                    icon = painterResource(id = R.drawable.ic_location),
                    isLoading = viewState.shouldCheckLocationPermission,
                    onClick = onLocationRequested
                )
            }
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacings.extraLarge))
            Text(
                text = stringResource(id = R.string.Filters_Location_Distance),
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.paddings.large),
                style = MaterialTheme.typography.button
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacings.medium))
            FlowRow(
                modifier = Modifier
                    .fillParentMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.paddings.large),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium)
            ) {
                // A chip is selected when its filterValue string equals selectedRange's. A null
                // selectedRange selects none, and a selected "10" marks only the chip with "10".
                viewState.ranges.forEach { distanceRange ->
                    val isSelected =
                        viewState.selectedRange?.filterValue == distanceRange.filterValue
                    // filterValue must be a plain integer, or parseInt throws
                    // NumberFormatException; "25" becomes 25 in the label. onSelected is true only
                    // while the zip code state is ZipCodeValid.
                    SelectableChip(
                        label = TextModel.WithParams(R.string.Filters_Location_Range, listOf(Integer.parseInt(distanceRange.filterValue))),
                        isSelected = isSelected,
                        isLoading = false,
                        onSelected = viewState.zipCodeState is ZipCodeState.ZipCodeValid,
                        onClick = {
                            onRangeSelectedChanged(distanceRange)
                        },
                    )
                }
            }
        }

    }
}
