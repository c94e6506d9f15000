/*
 * Exposes changeCoverContent, a RowScope content lambda that only shows the localized change-cover
 * label as Text; it has no click handling or styling of its own.
 */
package app.articles.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R

internal object ChangeCoverButtons {

    val changeCoverContent: @Composable RowScope.() -> Unit = {
        ChangeCoverTextContent()
    }

    @Composable
    private fun ChangeCoverTextContent() {
        Text(
            text = stringResource(R.string.LanbeRel_Photo_ChangeCover)
        )
    }

}
