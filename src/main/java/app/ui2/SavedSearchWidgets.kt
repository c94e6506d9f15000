package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import com.qxl.Client.R

/** A caption line (a saved search's result count), with the info icon before it when [showIcon]. */
@Composable
fun Caption(modifier: Modifier = Modifier, text: String, showIcon: Boolean) {
    Row(modifier) {
        if (showIcon) Icon(painterResource(R.drawable.ic_info), contentDescription = null)
        Text(text = text, style = MaterialTheme.typography.caption)
    }
}

/** An icon button whose content description is [contentDescriptionModel]. */
@Composable
fun IconButtonContent(modifier: Modifier = Modifier, icon: Painter, contentDescriptionModel: TextModel, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(icon, contentDescription = contentDescriptionModel.composeText())
    }
}

/** The link to all [count] results of a saved search. */
@Composable
fun ShowMoreResults(count: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Text(
        text = pluralString(R.plurals.Common_Results, count, count),
        modifier = modifier.clickable(onClick = onClick),
        color = MaterialTheme.colors.secondary,
        style = MaterialTheme.typography.button
    )
}
