/*
 * Keeps the rotate icon as one shared composable lambda. The rotate IconButton uses it as its
 * content, with the rotate label as its content description.
 */
package app.picture.edit

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R

object RotateButtonContent {
    val rotateIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_rotate),
            contentDescription = stringResource(R.string.LanbeRel_EditPhoto_Rotate),
        )
    }
}
