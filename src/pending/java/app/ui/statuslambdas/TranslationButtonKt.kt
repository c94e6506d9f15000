/*
 * Renders the translation toggle from a presenter's status. presentTranslation collects the
 * StateFlow and passes each TranslationState to translateButton, wiring clicks to
 * presenter.translate; the button then hides itself for None, animates its icon and description
 * between states and shimmers the title while loading.
 */
package app.ui.statuslambdas

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.theme.AppTheme
import app.theme.TypographyLocal
import ch.ricardo.shared.ui.model.composeText
import shimmer.shimmer
import shimmer.spec.ShimmerSpec

@Composable
fun presentTranslation(
    presenter: TranslationPresenter,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(AppTheme.dimensions.spacings.dp20),
) {
    // collectAsState recomposes on every new status, so each state change re-runs translateButton
    // with the fresh value.
    val state by presenter.status.collectAsState()
    translateButton(
        state = state,
        modifier = modifier,
        padding = padding,
        onClick = presenter::translate,
    )
}

@Composable
private fun translateButton(
    state: TranslationState,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(AppTheme.dimensions.spacings.dp20),
    onClick: () -> Unit = {},
) {
    // None hides the whole button; Loading, Original and Translated keep it visible.
    AnimatedVisibility(
        visible = state !is TranslationState.None
    ) {
        // Only Original and Translated are clickable, so taps while Loading or None never start
        // another translate.
        Column(
            modifier = modifier
                .let { if (state.clickable) it.clickable(role = Role.Button, onClick = onClick) else it }
                .padding(padding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    contentAlignment = Alignment.Center,
                ) {
                    // Original and Translated are data classes, so a changed error also counts as
                    // a new target and replays the icon animation.
                    AnimatedContent(
                        targetState = state,
                        label = "translate-button-icon-animation",
                    ) { state ->
                        SmallIcon(
                            imageVector = state.icon().icon,
                            contentDescription = state.icon().description.composeText(),
                        )
                    }
                }
                // The shimmer is on only for Loading, whose title is TextModel.Empty.
                Text(
                    text = state.title.composeText(),
                    modifier = Modifier
                        .padding(start = AppTheme.dimensions.spacings.dp12)
                        .shimmer(visible = state is TranslationState.Loading, ShimmerSpec(120)),
                    style = TypographyLocal.current.k,
                )
            }

            // Only Translated sets a description; other states render TextModel.Empty here, and
            // AnimatedContent animates between them.
            AnimatedContent(
                targetState = state,
                label = "translate-button-description-animation",
            ) { state ->
                Text(
                    text = state.description.composeText(),
                    modifier = Modifier
                        .padding(start = AppTheme.dimensions.spacings.dp12),
                    style = TypographyLocal.current.p,
                )
            }
        }
    }
}
