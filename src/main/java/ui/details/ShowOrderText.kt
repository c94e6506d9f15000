package ui.details

import androidx.compose.foundation.clickable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The timeline's "view more / view less" toggle: a clickable text (written from its caller, OrderItemsSection). */
@Composable
fun ShowOrderText(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    Text(text = text, modifier = modifier.clickable(onClick = onClick), style = MaterialTheme.typography.button, color = MaterialTheme.colors.primary)
}
