/*
 * Composable that passes a render lambda and the modifier to c_2.b. The lambda calls the
 * component's render with its argument and the current LocalLifecycleOwner.
 */
package component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ps.a_2
import s4.c_2
import androidx.compose.ui.platform.LocalLifecycleOwner

@Composable
fun renderComponent(component: a_2, modifier: Modifier?) {
    val rangeValueType = LocalLifecycleOwner.current

    c_2.b(
        { component.render(it, rangeValueType) },
        modifier,
    )
}
