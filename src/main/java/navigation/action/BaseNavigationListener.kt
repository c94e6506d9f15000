/*
 * Lets subclasses react whenever the navigation controller changes destination.
 */
package navigation.action

import androidx.navigation.NavController

abstract class BaseNavigationListener : NavController.OnDestinationChangedListener
