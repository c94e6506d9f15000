package components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

/**
 * A button of an icon and a text, a progress mark in place of the icon while loading (written from its call in the
 * location filter's "my location" button).
 */
@Composable
fun IconTextButton(modifier: Modifier = Modifier, text: String, icon: Painter, isLoading: Boolean, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = modifier, enabled = !isLoading) {
        if (isLoading) CircularProgressIndicator(Modifier.size(18.dp)) else Icon(icon, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(text)
    }
}

/**
 * A chip that can be chosen (written from its call in the location filter's distances): its label, whether it is the
 * chosen one, a progress mark while loading; `onSelected` says whether it can be chosen at all.
 */
@Composable
fun SelectableChip(
    modifier: Modifier = Modifier,
    label: TextModel,
    isSelected: Boolean,
    isLoading: Boolean,
    onSelected: Boolean,
    onClick: () -> Unit,
) {
    val content: @Composable () -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (isLoading) CircularProgressIndicator(Modifier.size(14.dp))
            Text(label.composeText())
        }
    }
    if (isSelected) {
        OutlinedButton(onClick = onClick, modifier = modifier, enabled = onSelected) { content() }
    } else {
        TextButton(onClick = onClick, modifier = modifier, enabled = onSelected) { content() }
    }
}
