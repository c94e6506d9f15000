package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * Questions about where a fragment stands in the navigation.
 */
object NavigationUtils {
    /**
     * A fragment is top-level when nothing lies under it on the back stack.
     */
    fun isTopLevel(fragment: Fragment): Boolean =
        fragment.findNavController().previousBackStackEntry == null
}
