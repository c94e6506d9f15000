/*
 * Marks the view model as submitting once the field was already touched; otherwise does nothing.
 */
package attribute.presentation

import androidx.compose.runtime.MutableState

suspend fun AttributeViewModel.AttributeScreenEffect2(alreadyTouched: MutableState<Boolean>) {
    if (alreadyTouched.value) {
        isSubmitting.value = true
    }
}
