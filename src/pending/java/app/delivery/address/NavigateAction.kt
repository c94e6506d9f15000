package app.delivery.address

import androidx.navigation.NavHostController

class NavigateAction(
    private val navController: NavHostController,
    private val action: Int,
) :
    () -> Unit {
    override fun invoke() {
        // The action selects which of the two navigation calls is made.
        when (action) {
            // Only 0 selects u(). Every other value, including negatives, selects v().
            0 -> navController.u()
            else -> navController.v()
        }
    }
}
