package ui.placeholder

import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import c2.a7_2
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
                color = MaterialTheme.colors.a(),
                shape = j1_2.a,
            )
            .then(Modifier.fillMaxWidth()),
        contentAlignment = c_2.a_2.d,
    ) {
        a7_2.a()
    }
}
