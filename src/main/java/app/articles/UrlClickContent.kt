/*
 * A Cancel-labelled text button that calls onSelected with an empty string; remember keeps the
 * same click lambda until onSelected changes.
 */
package app.articles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.material3.TextButton

@Composable
fun UrlClickContent(onSelected: (String) -> Unit) = TextButton(
    remember(onSelected) { { onSelected("") } },
    content = cancelButtonLambda,
)
