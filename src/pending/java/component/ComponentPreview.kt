package component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ps.a_2
import s4.c_2
import u3.j0_2

@Composable
fun renderComponent(component: a_2, modifier: Modifier?) {
    // Reads the composition local once and hands it to the render lambda.
    val rangeValueType = j0_2.d_4.current

    c_2.b(
        { component.render(it, rangeValueType) },
        modifier,
    )
}
