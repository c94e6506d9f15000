/*
 * Holds two composable lambdas that are created once and reused: a close icon image with no
 * content description, and an empty placeholder that draws nothing.
 */
package mfa

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.qxl.Client.R

internal object MfaComposableSingletons {

    val closeIconComposable: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null
        )
    }

    val placeholderComposable: @Composable () -> Unit = {}

}
