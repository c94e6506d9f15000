/*
 * Draws the cover slot of the picture screen. With a cover it shows ArticlesContent for that
 * image, and otherwise it shows an add-picture button that runs onAddMoreClick.
 */
package app.articles.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.pictures2.UploadState
import app.theme.AppTheme
import detection2.ActionRunner
import feedback.rating.RatingAction
import ui.details.DeferredActionRunner

class PictureSlotContent(
    private val cover: UploadState?,
    private val onAddMoreClick: ActionLambda,
    private val pictures: List<UploadState>,
    private val onCoverClick: () -> Unit,
    private val onNameChange: (String) -> Unit,
    private val onTextChange: (String) -> Unit,
    private val onPictureRemove: (UploadState) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Both branches use a 4:3 aspect ratio, so the slot keeps its shape whether the cover or
        // the button is shown, and the test tags tell the two apart in UI tests.
        if (cover != null) {
            val image = cover
            val articleFormState = toImageState(image)
            // isEmpty receives pictures.isEmpty().not(), so it is true when at least one picture
            // exists. onNameChange, onTextChange and onPictureRemove are each wrapped together
            // with the cover image, and onCoverClick is passed as onValidateItemClick.
            ArticlesContent(
                modifier = Modifier
                    .testTag("pictures-cover-picture")
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.paddings.contentPadding)
                    .aspectRatio(4f / 3f),
                image = image,
                state = articleFormState,
                isEmpty = pictures.isEmpty().not(),
                onItemClick = DeferredActionRunner(2, onNameChange, image),
                onCoverClick = ActionRunner(3, onTextChange, image),
                onValidateItemClick = onCoverClick,
                onShowItemReactionsClick = RatingAction(2, onPictureRemove, image)
            )
        } else {
            addPictureButton(
                Modifier
                    .testTag("pictures-add-more-button")
                    .padding(horizontal = AppTheme.dimensions.paddings.contentPadding)
                    .aspectRatio(4f / 3f),
                0.0F,
                0.0F,
                0.0F,
                onAddMoreClick
            )
        }
    }
}
