package app.lambda

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.qxl.Client.R
import header.QuestionHeader

/**
 * A free-text survey question, written form of AnswerField.kt (the Compose compiler's generated form of another
 * version, which takes another model): the question's header, and at the bottom the answer input, prefilled with the
 * question's earlier answer, whose send button (enabled for a non-blank text) hands the answer on.
 */
@Composable
fun AnswerField(modifier: Modifier?, model: QuestionContent.Text, onValueChange: (String) -> Unit) {
    var answer by rememberSaveable(model.initialUserInput) { mutableStateOf(model.initialUserInput) }
    Column(
        modifier = Modifier.padding(AppTheme.dimensions.spacings.large).fillMaxSize().then(modifier ?: Modifier),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        QuestionHeader(Modifier.padding(bottom = AppTheme.dimensions.spacings.medium), model.title, model.description)
        Row(verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = answer,
                onValueChange = { answer = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text(stringResource(R.string.SEQ_Open_Question_Placeholder)) },
            )
            IconButton(onClick = { onValueChange(answer) }, enabled = answer.isNotBlank()) {
                Icon(painterResource(R.drawable.ic_send_on_primary), contentDescription = "send")
            }
        }
    }
}
