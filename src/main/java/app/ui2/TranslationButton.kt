/*
 * Picks what to draw from the translation state: nothing, a spinner, a text button that translates
 * or reverts to the original, or the error text. Every drawn case shares one padded modifier.
 */
package app.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ch.ricardo.shared.ui.model.resolveText
import androidx.compose.ui.platform.LocalContext
import com.qxl.Client.R

/**
 * The button that translates texts or shows their original: hidden in None, a spinner while Loading, the error's text
 * in Error.
 */
@Composable
fun TranslationButton(state: TranslationState, modifier: Modifier?, contentPadding: PaddingValues, onClick: () -> Unit) {
    // A null modifier falls back to an empty one, so contentPadding always applies, added after
    // the caller's modifier.
    val m = (modifier ?: Modifier).padding(contentPadding)
    when (state) {
        // None emits nothing, so even the padding takes no space.
        TranslationState.None -> Unit
        TranslationState.Loading -> CircularProgressIndicator(m)
        // Translate and Revert share one onClick; the caller tells them apart by the state.
        TranslationState.Translate -> TextButton(onClick, m) { Text(stringResource(R.string.ProductDetailsPage_Translation_Title)) }
        TranslationState.Revert -> TextButton(onClick, m) { Text(stringResource(R.string.ProductDetailsPage_Translation_ShowOriginal)) }
        is TranslationState.Error -> Text(state.errorMessage.resolveText(LocalContext.current), m)
    }
}
