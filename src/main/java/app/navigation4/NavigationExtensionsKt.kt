/*
 * Extension functions that navigate only when the NavController's current destination id equals an
 * expected id; otherwise they do nothing and return Unit. A null current destination never
 * matches. canNavigateUp instead passes on navigateUp's result.
 */
package app.navigation4

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import com.qxl.Client.R

public fun NavController.isCurrentDestination(destinationId: Int): Boolean =
    currentDestination?.id == destinationId

public fun Fragment.navigateFromDestination(destinationId: Int, navDirections: NavDirections): Unit =
    if (findNavController().currentDestination?.id == destinationId) findNavController().navigate(navDirections) else Unit

/**
 * Fixed origin: navigates by id only from the account fragment, with no arguments, options or
 * extras.
 */
public fun NavController.navigateAwayFromAccount(targetId: Int): Unit =
    if (isCurrentDestination(R.id.accountFragment)) navigate(targetId, null, null, null) else Unit

public fun NavController.navigateToIfCurrent(destinationId: Int, navDirections: NavDirections): Unit =
    if (isCurrentDestination(destinationId)) navigate(navDirections) else Unit

/**
 * Checks currentId but navigates to destinationId with the optional bundle and extras and no
 * NavOptions.
 */
public fun NavController.navigateIfCurrentWithOptions(
    currentId: Int,
    destinationId: Int,
    bundle: Bundle? = null,
    extras: Navigator.Extras? = null
): Unit = if (isCurrentDestination(currentId)) navigate(destinationId, bundle, null, extras) else Unit

/**
 * Returns navigateUp's result, true only when navigating up succeeded.
 */
public fun Fragment.canNavigateUp(): Boolean = findNavController().navigateUp()
