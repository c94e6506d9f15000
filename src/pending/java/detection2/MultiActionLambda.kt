package detection2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import ch.ricardo.shared.data.models.response.product.Image
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.gallery.GalleryArgs
import com.qxl.Client.R
import ui.product.events.ShowGallery
import app.navigation4.navigateToIfCurrent
import sheet.sheetProgress

// Shared one-argument lambda; kind selects the captured behaviour.
class MultiActionLambda(
    private val kind: Int,
    private val owner: Any,
    private val extra: Any,
) : Function1<Any, Any> {
    override fun invoke(value: Any): Any {
        when (kind) {
            // Worked numbers: with a header of 80 and progress 0.5, g receives -20 and d receives
            // 0.5.
            0 -> {
                val layerScope = value as GraphicsLayerScope
                val scaffoldState = owner as c2.y0_2
                val headerHeight = extra as State<Dp>
                val progress = sheetProgress(scaffoldState)
                layerScope.g(-(headerHeight.value.value * progress) / 2)
                layerScope.d(1 - sheetProgress(scaffoldState))
                return Unit
            }

            1 -> {
                // The full TextFieldValue, including the selection, is stored. Only its text is
                // passed to the owner callback.
                val newValue = value as TextFieldValue
                val input = extra as MutableState<TextFieldValue>
                input.value = newValue
                (owner as Function1<String, Unit>).invoke(newValue.text)
                return Unit
            }

            else -> {
                val image = value as Image
                val fragment = owner as ProductFragment
                val images = extra as List<Image>
                fragment.viewModel.value
                // The gallery gets the whole image list and starts at the tapped image's index.
                navigateToIfCurrent(
                    (fragment.navController.value as NavController),
                    R.id.productFragment,
                    ShowGallery(GalleryArgs(images, image.index))
                )
                return Unit
            }
        }
    }
}
