/*
 * Provides content lambdas for animated transitions on a TranslationState. One swaps the icon and
 * the other swaps the caption text. Each is given the target state of the transition, so it draws
 * what the incoming state needs, not the state being left.
 */
package app.ui.statuslambdas

import androidx.compose.material.MaterialTheme
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.k
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.theme.AppTheme
import app.ui2.shimmer
import ch.ricardo.shared.ui.model.composeTextOrEmpty
import com.qxl.Client.R
import androidx.compose.ui.unit.Dp as g_2

/**
 * As an object, both lambdas are created once and the same instances are reused on every use. In
 * the text lambda, a message that is present but empty still wins: for a message of "" and a
 * description of "Translated", the text becomes null while the color stays the error color. The
 * caption is set in the caption style with top spacing, and its shimmer is turned off.
 */
object StatusTransitionLambdas {
      /**
       * Only Loading shows a progress indicator. Every other state shows the language icon, which
       * has no content description. Both use the same icon size, so the switch between them keeps
       * the same footprint.
       */
      val animatedIconLambda: @Composable AnimatedContentScope.(targetState: TranslationState) -> Unit =
              { targetState ->
                    when(targetState){
                          is TranslationState.Loading -> CircularProgressIndicator(
                                modifier = Modifier.k(AppTheme.dimensions.sizes.iconSize),
                          )
                          else -> Icon(
                                painterResource(R.drawable.ic_language),
                                null,
                                modifier = Modifier.k(AppTheme.dimensions.sizes.iconSize),
                          )
                    }

              }

      /**
       * A message wins over the description, and its presence alone picks the highlight color.
       * With no message, the color falls back to Color.Unspecified.
       */
      val animatedTextLambda: @Composable AnimatedContentScope.(targetState: TranslationState) -> Unit =
            { targetState: TranslationState ->
                val color = if (targetState.getMessage() != null) MaterialTheme.colors.error else Color.Unspecified
                val text = targetState.getMessage() ?: targetState.description
                // An empty text is shown as no text
                val finalText = if (text.isEmpty()) null else text
                    Text(
                        text = composeTextOrEmpty(finalText),
                        color = color,
                        modifier = Modifier.j(top = AppTheme.dimensions.spacings.top)
                                .shimmer(isVisible = false, g_2(150)),
                        style = MaterialTheme.typography.caption
                )
            }
}
