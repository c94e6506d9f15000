package app.articles

import androidx.compose.runtime.Composable
import r1.e2_2

/**
 * Top-level values, so every use shares the same lambda instance.
 */
val okButtonLambda: @Composable e2_2.() -> Unit = { OkButtonContent() }

val cancelButtonLambda: @Composable e2_2.() -> Unit = { CancelButtonContent() }

val openBrowserTitleLambda: @Composable () -> Unit = { OpenBrowserTitleContent() }

val openBrowserMessageLambda: @Composable () -> Unit = { OpenBrowserMessageContent() }
