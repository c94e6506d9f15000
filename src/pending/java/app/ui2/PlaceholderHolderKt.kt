/*
 * Wraps PlaceholderContent once, under a fixed key, as an untracked composable lambda.
 */
package app.ui2

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

public val placeholder: ComposableLambda =
    composableLambdaInstance(-1065934613, false, PlaceholderContent)
