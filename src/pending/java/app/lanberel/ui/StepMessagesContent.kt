/*
 * Composes a list of text messages according to a view state, and the instance is itself the
 * composable lambda, called with the composer and its change flags. While loading, one indicator
 * replaces all messages. Otherwise each message is drawn as its own body2 text in placeholder
 * color, and an error state adds its error message below them in the theme's error color. With no
 * messages at all, only a half-spacing gap is drawn, so an error state then shows no error text
 * either.
 */
package app.lanberel.ui

import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import app.theme.withPlaceholderColor
import app.ui.components.IndicatorComposable
import b4.e0_2
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.material.Colors
import androidx.compose.material.LocalTypography
import androidx.compose.material.LocalColors
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Spacer

/**
 * A null maxLines lets every message use as many lines as it needs; a number caps each message
 * separately.
 */
class StepMessagesContent(
    private val texts: List<TextModel>,
    private val state: ViewState,
    private val maxLines: Int?,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
            return
        }
        // The base modifier is shared by the message texts and the error text, so each starts from
        // the same empty chain.
        val modifier = Modifier
        // The error text is reached only inside this branch, so it never appears without at least
        // one message.
        if (texts.isNotEmpty()) {
            composer.v(756312924)
            // The messages stay in the list but are not drawn while the state is Loading; only the
            // indicator is shown.
            if (state is ViewState.Loading) {
                composer.v(756309483)
                IndicatorComposable(null, 50, null, composer, 48, 5)
                composer.H()
            } else {
                composer.v(756395198)
                texts.forEachIndexed { index, item: TextModel ->
                    val prefix = (if (index > 0) "\n" else null) ?: ""
                    val textModifier = i_2.c(
                        g_2.j(
                            modifier.padding(horizontal = AppTheme.dimensions.spacings.dp4),
                            AppTheme.dimensions.spacings.dp24 - AppTheme.dimensions.spacings.dp4,
                            0.0f,
                            0.0f,
                            0.0f,
                            14,
                        ),
                        1.0f,
                    )
                    // Every message after the first starts with a line break, so for three
                    // messages the texts are "A", "\nB" and "\nC".
                    val text = prefix + item.composeText(composer)
                    // With maxLines 2, a long message stops after two lines with an ellipsis; with
                    // null it is clipped only by Int.MAX_VALUE, which in practice means it is
                    // never cut.
                    Text(
                        text, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L,
                        // Text overflow: ellipsis when the lines are capped, clip otherwise
                        if (maxLines != null) 2 else 1,
                        false,
                        maxLines ?: Int.MAX_VALUE,
                        0,
                        null,
                        (composer.c(LocalTypography) as Typography).body2.withPlaceholderColor(composer, 1),
                        composer, 0, 0, 55292,
                    )
                }
                composer.H()
            }
            // Loading and Error exclude each other here, so in an error state the messages are
            // drawn first and the error follows them.
            if (state is ViewState.Error) {
                // A non-empty error message gets a leading line break to separate it from the
                // messages; an empty one gets no prefix.
                val text = (if (state.errorMessage.isEmpty()) "" else "\n")
                val errorModifier = g_2.j(
                    modifier.padding(horizontal = AppTheme.dimensions.spacings.dp4),
                    AppTheme.dimensions.spacings.dp24 - AppTheme.dimensions.spacings.dp4,
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                )
                // Uses body2 recolored with the theme's error color, where the messages use
                // placeholder color.
                Text(
                    (text + state.errorMessage.composeText(composer)), errorModifier, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    e0_2.a(
                        (composer.c(LocalTypography) as Typography).body2, (composer.c(LocalColors) as Colors).error, 0L, null, null, 0L, 0,
                        0L, null, null, 16777214,
                    ),
                    composer, 0, 0, 65532,
                )
            }
            composer.H()
        } else {
            composer.v(-1083936306)
            // A fixed half-spacing gap keeps some height when there is nothing to show.
            Spacer(modifier.height(AppTheme.dimensions.spacings.spacingHalf), composer)
            composer.H()
        }
    }
}
