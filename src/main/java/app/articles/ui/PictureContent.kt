/*
 * Lays out the pictures step as a column: a cover-change text when a cover exists, then a
 * two-column grid with the cover, the other pictures and an optional add button. Every user action
 * leaves through a callback. The grid's scroll state is the only state kept here, and the drag
 * handling reads it to find the tile under the finger. The free slot count is computed up front
 * and travels with each batch of picked URIs.
 */
package app.articles.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import app.pictures2.UploadState
import coil.compose.AsyncImage
import com.qxl.Client.R

/**
 * The pictures step's body: the cover's choice, the cover, then the other pictures, each opening its edit on a tap
 * (held and dragged onto another one, the two swap places), and the add button while there is room (the system photo
 * picker where enabled, else the gallery's content chooser; at most the room left is taken).
 */
@Composable
internal fun PictureContent(
    cover: UploadState?,
    others: List<UploadState>,
    usePhotoPicker: Boolean,
    canAddMore: Boolean,
    onAddPictures: (List<Uri>, Int) -> Unit,
    onSubmit: () -> Unit,
    onDismissError: () -> Unit,
    onEditPicture: (String) -> Unit,
    onChangeCover: (String) -> Unit,
    onMovePicture: (Int, Int) -> Unit,
    onCloseError: () -> Unit,
    onErrorPicker: (Throwable, String) -> Unit,
) {
    // Free slots out of ten, counting the cover when present: a cover and 3 others leave 10 - 3 -
    // 1 = 6.
    val room = 10 - others.size - (if (cover != null) 1 else 0)
    // The system picker is capped at 10 items whatever the room, so only the count passed along
    // with the URIs reflects the free slots. An empty result, as on cancel, calls nothing.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10)) { uris ->
        if (uris.isNotEmpty()) onAddPictures(uris, room)
    }
    val contentPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) onAddPictures(uris, room)
    }
    // Grid order puts the cover, when present, at index 0, followed by the others. With no cover,
    // the first of the others takes index 0 and is handled like the cover below: it gets the
    // cover's test tag and no drag.
    val pictures = listOfNotNull(cover) + others
    val gridState = rememberLazyGridState()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        if (cover != null) {
            Text(stringResource(R.string.LanbeRel_Photo_ChangeCover), Modifier.clickable { onChangeCover(cover.localUuid) })
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            state = gridState,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Labels are 1-based (index + 1). Each tile's gesture handler is keyed on its picture
            // id and index, so a tile that lands at a new position gets a handler with the new
            // index.
            itemsIndexed(pictures) { index, picture ->
                AsyncImage(
                    model = picture.localFile,
                    contentDescription = stringResource(R.string.LanbeRel_Photo_Picture, index + 1),
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxWidth().aspectRatio(4f / 3f)
                        .testTag(if (index == 0) "picture-cover" else "picture-$index")
                        .clickable { onEditPicture(picture.localUuid) }
                        .pointerInput(picture.localUuid, index) {
                            // A picture held and dragged onto another one swaps places with it; the cover stays first.
                            var at = Offset.Zero
                            // Index 0 never gets a drag detector. On release, the drop point is
                            // the dragged tile's offset plus the press position and the summed
                            // drag amounts. Only tiles with index 1 until pictures.size can be
                            // targets, which leaves out the cover and the add button, whose index
                            // equals pictures.size. A drop outside every such visible tile does
                            // nothing.
                            if (index > 0) detectDragGesturesAfterLongPress(
                                onDragStart = { at = it },
                                onDrag = { change, amount -> change.consume(); at += amount },
                                onDragEnd = {
                                    val items = gridState.layoutInfo.visibleItemsInfo
                                    val point = items.first { it.index == index }.offset + at.round()
                                    items.firstOrNull { it.index in 1 until pictures.size && IntRect(it.offset, it.size).contains(point) }
                                        ?.let { onMovePicture(index, it.index) }
                                },
                            )
                        },
                )
            }
            // The add button is the grid's last item, placed after all the pictures.
            if (canAddMore) {
                item {
                    AddPictureButton(modifier = Modifier.fillMaxWidth().aspectRatio(4f / 3f)) {
                        // launch throws ActivityNotFoundException when no activity can handle the
                        // request. That case goes to onErrorPicker instead of ending the app.
                        try {
                            if (usePhotoPicker) {
                                photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                            } else {
                                contentPicker.launch("image/*")
                            }
                        } catch (e: android.content.ActivityNotFoundException) {
                            onErrorPicker(e, "")
                        }
                    }
                }
            }
        }
    }
}
