/*
 * Full-screen overlay error content: an icon defaulting to a server-error drawable, a title, a
 * description and an optional action button.
 */
package app.ui.overlay

import androidx.annotation.DrawableRes
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R

data class ScreenOverlayError(
    @DrawableRes
    val icon: Int = R.drawable.state_server_error,
    val title: TextModel,
    val description: TextModel,
    val action: OverlayAction? = null,
)
