/*
 * Holds a shared composable lambda that draws the search icon through IconViews.
 */
package searchscreen

import androidx.compose.runtime.Composable
import iconview.IconViews
import icons.AppIcons

// region LAMBDAS

internal object SearchScreenLambdas {
    val searchScreenLambda: @Composable () -> Unit = {
        IconViews.IconView(AppIcons.search())
    }
}

// endregion
