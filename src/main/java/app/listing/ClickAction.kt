/*
 * Wraps click reactions as objects of type () -> Unit, so they can be handed to UI code as plain
 * callbacks. One sets a shared MutableState so a time picker shows. One forwards to a wrapped
 * lambda. One pops the navigation back stack. One navigates from a product fragment to a fixed
 * destination.
 */
package app.listing

import androidx.compose.runtime.MutableState
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import ch.ricardo.ui.product.ProductFragment
import com.qxl.Client.R

internal class ShowTimePickerAction(
    private val showTimePicker: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        // Only ever sets the flag to true; hiding the picker again is up to whoever else holds the
        // same state.
        showTimePicker.value = true
    }
}

internal class ClickAction2(private val action: () -> Unit): () -> Unit {
    override fun invoke() {
        action()
    }
}

internal class ClickAction(private val navController: NavHostController): () -> Unit{
    override fun invoke() {
        navController.popBackStack()
    }

}

internal class ShowDaldeVioAction(private val fragment: ProductFragment): () -> Unit{

    override fun invoke() {
        fragment.findNavController().navigate(
            ActionOnlyNavDirections(R.id.showDaldeVio)
        )
    }
}
