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
            // Only 0 selects navigateUp(). Every other value, including negatives, selects popBackStack().
            0 -> navController.navigateUp()
            else -> navController.popBackStack()
        }
    }
}
