/*
 * Clears the selected filter on invoke if one is set, and otherwise cancels recognition in the
 * view model.
 */
package detection2

import androidx.compose.runtime.MutableState

internal class FilterToggleAction(
    val viewModel: DetectionViewModel,
    val selectedFilter: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // A set filter is cleared first, so recognition is only cancelled once no filter is left.
        if (selectedFilter.value != null) {
            selectedFilter.value = null
        } else {
            viewModel.cancelRecognition()
        }
    }
}
