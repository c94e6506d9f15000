package ui.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import c2.a7_2
import c2.o1_2
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.Alignment

/**
 * Shows a7_2.a() on a shaped background aligned by Alignment.Center; takes no parameters.
 */
@Composable
fun showPlaceholder() {
    Box(
        modifier = Modifier
            .background(
                color = o1_2.a_5.current.a(),
                shape = RectangleShape,
            )
            .then(i_2.c),
        contentAlignment = Alignment.Center,
    ) {
        a7_2.a()
    }
}
