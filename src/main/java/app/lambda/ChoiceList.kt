/*
 * Renders a multiple-choice question as a header followed by one full-width outlined button per
 * choice, in list order. A null title shows as an empty string. Each button's click runs a
 * ChoiceSelectAction that passes that choice's text to onChoiceSelected. The action is remembered
 * per callback and choice, so recomposition reuses it until either changes.
 */
package app.lambda

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import header.QuestionHeader
import app.theme.AppTheme


@Composable
fun ChoiceList(
  modifier: Modifier,
  model: QuestionContent.MultipleChoices,
  onChoiceSelected: (String) -> Unit
) {
  // The caller's modifier is chained after the built-in padding and fillMaxSize, so it adds to
  // them rather than replacing them.
  Column(modifier = Modifier.padding(AppTheme.dimensions.spacings.large).fillMaxSize().then(modifier)) {
    QuestionHeader(
      Modifier.padding(bottom = AppTheme.dimensions.spacings.medium),
      model.title ?: "",
      model.description
    )
    // An empty choices list leaves only the header. Duplicate strings give separate buttons that
    // report the same text.
    model.choices.forEach { choice ->
      OutlinedButton(
        modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.small).fillMaxWidth(),
        border = BorderStroke(
          ButtonDefaults.outlinedButtonBorder.width,
          SolidColor(MaterialTheme.colorScheme.primary)
        ),
        onClick = remember(onChoiceSelected, choice) {
          // This constructor makes the action return Unit.
          @Suppress("UNCHECKED_CAST")
          (ChoiceSelectAction(choice, onChoiceSelected) as () -> Unit)
        }
      ) {
        Text(text = choice)
      }
    }
  }
}
