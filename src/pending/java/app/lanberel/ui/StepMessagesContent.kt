package app.lanberel.ui

import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.ui.f_2
import app.theme.AppTheme
import app.theme.withPlaceholderColor
import app.ui.components.IndicatorComposable
import b4.e0_2
import c2.bb_2
import c2.mb_2
import c2.n1_2
import c2.nb_2
import c2.o1_2
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText
import l2.l_2
import r1.j2_2

/**
 * Draws the step messages: a loading indicator or the texts, then an Error message below them.
 */
class StepMessagesContent(
    private val texts: List<TextModel>,
    private val state: ViewState,
    private val maxLines: Int?,
) : Function2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
            return
        }
        val modifier = f_2.a_2.b
        // With no texts there is no loading indicator and no error, only an element sized by
        // spacingHalf.
        if (texts.isNotEmpty()) {
            composer.v(756312924)
            // Loading shows only the indicator and no texts. It cannot be Error, so no error line
            // follows.
            if (state is ViewState.Loading) {
                composer.v(756309483)
                IndicatorComposable(null, 50, null, composer, 48, 5)
                composer.H()
            } else {
                composer.v(756395198)
                texts.forEachIndexed { index, item: TextModel ->
                    val prefix = (if (index < 0) "\n" else null) ?: ""
                    val textModifier = i_2.c(
                        g_2.j(
                            g_2.h(modifier, AppTheme.dimensions.spacings.dp4, 0.0f, 2),
                            AppTheme.dimensions.spacings.dp24 - AppTheme.dimensions.spacings.dp4,
                            0.0f,
                            0.0f,
                            0.0f,
                            14,
                        ),
                        1.0f,
                    )
                    val text = prefix + item.composeText(composer)
                    // A null maxLines becomes Int.MAX_VALUE, so a message may wrap over any number
                    // of lines.
                    bb_2.b(
                        text, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L,
                        // Text overflow: ellipsis when the lines are capped, clip otherwise
                        if (maxLines != null) 2 else 1,
                        false,
                        maxLines ?: Int.MAX_VALUE,
                        0,
                        null,
                        (composer.c(nb_2.b) as mb_2).j.withPlaceholderColor(composer, 1),
                        composer, 0, 0, 55292,
                    )
                }
                composer.H()
            }
            // Error is not Loading, so the texts above are still drawn and the error message is
            // appended under them.
            if (state is ViewState.Error) {
                // A leading line break is added only when the error message is not empty.
                val text = (if (state.errorMessage.isEmpty()) "" else "\n")
                // This uses the same spacing expressions as each message text, so the error lines
                // up with them. Change both together.
                val errorModifier = g_2.j(
                    g_2.h(modifier, AppTheme.dimensions.spacings.dp4, 0.0f, 2),
                    AppTheme.dimensions.spacings.dp24 - AppTheme.dimensions.spacings.dp4,
                    0.0f,
                    0.0f,
                    0.0f,
                    14,
                )
                bb_2.b(
                    (text + state.errorMessage.composeText(composer)), errorModifier, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    e0_2.a(
                        (composer.c(nb_2.b) as mb_2).j, (composer.c(o1_2.a_5) as n1_2).b(), 0L, null, null, 0L, 0,
                        0L, null, null, 16777214,
                    ),
                    composer, 0, 0, 65532,
                )
            }
            composer.H()
        } else {
            composer.v(-1083936306)
            j2_2.a(i_2.d(modifier, AppTheme.dimensions.spacings.spacingHalf), composer)
            composer.H()
        }
    }
}
