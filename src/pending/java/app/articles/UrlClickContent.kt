package app.articles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import j2.k1_2

/**
 * Selection always reports an empty string; the lambda is rebuilt only when onSelected changes.
 */
@Composable
fun UrlClickContent(onSelected: (String) -> Unit) = k1_2.c(
    remember(onSelected) { { onSelected("") } },
    content = cancelButtonLambda,
)
