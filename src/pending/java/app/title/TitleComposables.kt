package app.title

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.ui.SheetTextLambda

/**
 * Represents the ProductDetail header.
 *
 * @param presenter The presenter to be used.
 * @param modifier The modifier to be used.
 */
@Composable
fun TitleScreen(
    presenter: TitleStatusProvider,
    modifier: Modifier
) {
    // Starts as Loading, whose title is empty, so the first frame shows no text until the flow
    // emits.
    val status by presenter.getStatus().collectAsState(initial = TitleStatus.Loading)
    TitleStatusContent(status, modifier)
}

/**
 * Displays the status content of the header.
 *
 * @param titleStatus The current header status.
 * @param modifier The modifier to be applied to the content.
 */
@Composable
fun TitleStatusContent(titleStatus: TitleStatus, modifier: Modifier) {
    // Content is a data class, so a new state with an unchanged title compares equal and no fade
    // runs.
    AnimatedContent(
        targetState = titleStatus,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "title_animation_text_transition",
    ) { status ->
        SheetTextLambda(null) {
            Text(text = status.title, modifier = modifier)
        }
    }
}
