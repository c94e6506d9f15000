package navigation

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Directions written as the action's id and its arguments' bundle (ShowWebViewArgs,
 * ShowProductDetailsArgs, ...); as NavDirections they go to NavController.navigate.
 */
interface ArgsBundler : NavDirections {
    val destinationId: Int
    val bundle: Bundle

    override val actionId: Int get() = destinationId
    override val arguments: Bundle get() = bundle
}
