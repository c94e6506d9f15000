package app.articles

import androidx.compose.runtime.Composable
import c2.bb_2
import com.qxl.Client.R
import y3.e_2

/**
 * The message comes from R.string.Account_OpenBrowserMessage, so text changes go in string
 * resources.
 */
@Composable
fun OpenBrowserMessageContent() = bb_2.b(
    e_2.a(
        R.string.Account_OpenBrowserMessage
    )
)
