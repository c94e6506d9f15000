/*
 * The model holds a drawable resource id and two TextModels. The composable resolves the texts
 * with composeText and stacks the picture, the title and the message in one centred column.
 */
package app.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

/** An empty state: its picture, title and message. */
data class NoResultScreenModel(@DrawableRes val image: Int, val title: TextModel, val message: TextModel)

/** Shows an empty state centred on the screen. */
@Composable
fun NoResultScreen(screen: NoResultScreenModel) {
    /**
     * The column fills the screen, so centring it vertically places the state in the middle of the
     * full height.
     */
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The null content description marks the picture as decorative.
        Image(painterResource(screen.image), contentDescription = null)
        // The title uses h6 and the message below it body1, so the title stands out.
        Text(text = screen.title.composeText(), style = MaterialTheme.typography.h6)
        Text(text = screen.message.composeText(), style = MaterialTheme.typography.body1)
    }
}
