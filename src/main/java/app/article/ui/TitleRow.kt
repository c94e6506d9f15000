package app.article.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

/**
 * A sheet's title row (written from the photo search's selling sheet, its only caller: a title text with a modifier).
 */
object TitleRow {
    @Composable
    fun renderTitle(modifier: Modifier, title: TextModel) {
        Text(text = title.composeText(), modifier = modifier, style = MaterialTheme.typography.h6)
    }
}
