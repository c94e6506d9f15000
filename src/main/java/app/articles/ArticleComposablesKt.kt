/*
 * Shared composable lambdas that render the OK and Cancel button labels and the open-browser
 * dialog title and message.
 */
package app.articles

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

val okButtonLambda: @Composable RowScope.() -> Unit = { OkButtonContent() }

val cancelButtonLambda: @Composable RowScope.() -> Unit = { CancelButtonContent() }

val openBrowserTitleLambda: @Composable () -> Unit = { OpenBrowserTitleContent() }

val openBrowserMessageLambda: @Composable () -> Unit = { OpenBrowserMessageContent() }
