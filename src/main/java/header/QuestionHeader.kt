package header

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A survey question's title, with its description below when it has one. */
@Composable
fun QuestionHeader(modifier: Modifier, title: String, description: String?) {
    Column(modifier = modifier) {
        Text(text = title, style = MaterialTheme.typography.titleMedium)
        description?.let { Text(text = it, style = MaterialTheme.typography.bodyMedium) }
    }
}
