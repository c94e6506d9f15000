/*
 * Lays out the photo editing screen: the uploaded picture in a 4:3 frame at the given rotation, a
 * round rotate button with a caption below it, and a full-width Save button. The composable holds
 * no state of its own. The caller supplies the picture and the angle and handles the two click
 * callbacks, so a new rotation only shows once the caller passes a new angle back in.
 */
package app.picture.edit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.ui2.Button
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import app.ui.chips.ArticleImage
import app.theme.AppTheme
import app.pictures2.UploadState

@Composable
fun PictureEditionContent(
    modifier: Modifier = Modifier,
    picture: UploadState,
    angle: Int,
    onSaveClick: () -> Unit = {},
    onRotateClick: () -> Unit = {}
) {

    // The outer column scrolls vertically and stays clear of the navigation bar, so the Save
    // button can still be reached on short screens.
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Weight 1 gives the image and rotate controls the space left over after the Save button
        // and centres them vertically within it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The angle is passed on unchanged as degrees, so whatever range the caller uses
            // reaches ArticleImage as it is.
            ArticleImage(
                modifier = Modifier
                    .padding(AppTheme.dimensions.spacings.medium)
                    .aspectRatio(4f / 3f)
                    .fillMaxWidth(),
                image = picture,
                degrees = angle,
            )

            Column(
                modifier = Modifier.padding(AppTheme.dimensions.spacings.large),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Clipping to a circle before the background is drawn paints the secondary colour
                // as a round disc behind the icon.
                IconButton(
                    onClick = onRotateClick,
                    modifier = Modifier
                        .padding(
                            bottom = AppTheme.dimensions.spacings.small,
                            end = AppTheme.dimensions.spacings.small
                        )
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.secondary),
                    content = RotateButtonContent.rotateIconContent
                )

                Text(
                    text = stringResource(R.string.LanbeRel_EditPhoto_Rotate),
                    style = MaterialTheme.typography.body2
                )
            }
        }

        // The button is always built in the enabled state, so a save can be requested at any time.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.spacings.medium),
            buttonState = ButtonState.Enabled(ofStringRes(R.string.Common_Save)),
            onClick = onSaveClick
        )
    }
}
