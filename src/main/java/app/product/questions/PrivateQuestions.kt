/*
 * Shows the notice for a non-public question: a private icon followed by a full-width caption in
 * one row. The caller's modifier is extended with fillMaxWidth, so the row spans its parent
 * whatever modifier is passed.
 */
package app.product.questions

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.qxl.Client.R
import app.theme.AppTheme

@Composable
fun showPrivateQuestions(modifier: Modifier = Modifier) {
    Row(modifier = modifier.fillMaxWidth()) {
        // The icon's content description reuses the string shown as the visible text, and its end
        // padding separates the icon from that text.
        Icon(
            painter = painterResource(R.drawable.ic_private),
            contentDescription = stringResource(R.string.ProductDetails_QuestionsPrivate),
            modifier = Modifier.padding(end = AppTheme.dimensions.spacings.end)
        )
        Text(
            text = stringResource(R.string.ProductDetails_QuestionsPrivate),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body2
        )
    }
}
