/*
 * Holds a shared composable lambda that emits no UI when invoked.
 */
package app.camera.ai

import androidx.compose.runtime.Composable

object ContentSingletons {

    val contentLambda: @Composable () -> Unit = {
    }
}
