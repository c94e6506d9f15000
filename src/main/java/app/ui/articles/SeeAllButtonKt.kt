package app.ui.articles

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.withHintColor
import com.qxl.Client.R
import androidx.compose.material3.MaterialTheme

/**
 * Label of the "see all" chip
 */
val seeAllButton: (@Composable () -> Unit) = {
    Text(
        text = stringResource(R.string.Common_SeeAll),
        style = MaterialTheme.typography.bodySmall.withHintColor(),
    )
}
