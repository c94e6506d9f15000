package app.articles

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import com.qxl.Client.R
import androidx.compose.foundation.layout.RowScope
import y3.e_2

/**
 * The label comes from R.string.Common_Ok, so text changes go in string resources.
 */
@Composable
fun app.articles.OkButtonContent() = Text(
    e_2.a(
        R.string.Common_Ok
    )
)
