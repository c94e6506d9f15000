package ui.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import c2.a7_2
import c2.o1_2
import e3.j1_2
import y2.c_2

/**
 * Shows a7_2.a() on a shaped background aligned by c_2.a_2.d; takes no parameters.
 */
@Composable
fun showPlaceholder() {
    Box(
        modifier = Modifier
            .background(
                color = o1_2.a_5.current.a(),
                shape = j1_2.a,
            )
            .then(i_2.c),
        contentAlignment = c_2.a_2.d,
    ) {
        a7_2.a()
    }
}
