/*
 * After the permission is granted, fills the zip code from the device's current location and then
 * reruns the search through the view model.
 */
package locationfilter

import kotlinx.coroutines.flow.update

// compiled from: LocationFilterViewModel.kt
internal class OnLocationPermissionGrantedSuspend(
    private val viewModel: LocationFilterViewModel,
) {
    suspend operator fun invoke() {
        // Non-digits are stripped first, so "CH-8001" parses as 8001, and a result with no digits
        // becomes NotSet.
        val zipCode = viewModel.locationRepository.getCurrentZipCode().filter { it.isDigit() }
        val parsedZipCode = LocationFilterViewModel.parseZipCode(zipCode)

        // The range falls back to TWENTY only when none was chosen, and the permission flag is
        // cleared.
        viewModel.viewState.update { current ->
            current.copy(
                content = viewModel.contentState().copy(
                    zipCodeState = parsedZipCode,
                    selectedRange = viewModel.contentState().selectedRange ?: LocationRange.TWENTY,
                    shouldCheckLocationPermission = false,
                )
            )
        }

        viewModel.updateSearchResults()
    }
}
