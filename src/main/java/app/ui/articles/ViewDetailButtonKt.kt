package app.ui.articles

import androidx.compose.material.MaterialTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R

/**
 * Button content showing the [R.string.Lens_View_Detail] label
 */
val viewDetailButton: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.Lens_View_Detail),
        style = MaterialTheme.typography.subtitle1
    )
}
