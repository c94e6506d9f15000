package app.articles

import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import com.qxl.Client.R
import y3.e_2

/**
 * The title comes from R.string.Account_OpenBrowserTitle, so text changes go in string resources.
 */
@Composable
fun OpenBrowserTitleContent() = Text(
    e_2.a(
        R.string.Account_OpenBrowserTitle
    )
)
