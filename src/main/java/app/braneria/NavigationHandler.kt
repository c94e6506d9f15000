package app.braneria

import androidx.navigation.NavController

/**
 * Abre a web view do componente indicado do pedido.
 */
class NavigationHandler(private val navController: NavController, private val orderId: String?) : (Int) -> Unit {

    /**
     * For order 42 and component 3 this navigates to /web-view/42?component=3.
     */
    override fun invoke(componentId: Int) = navController
        .navigate("/web-view/$orderId?component=$componentId")
}
