/*
 * Shows a framed image preview: when the bitmap is present it is drawn through BitmapImage,
 * otherwise a centred box holding the ic_gallery_ai icon and a Divider takes its place. Both
 * branches use one modifier chain and one Lens_accessibility_Select_Image description. The chain
 * starts from imagePreviewSize, applies n1.k_2.a with borderWidth, a 0.5f variant of the primary
 * colour and a RoundedCornerShape, then adds padding and a rounded clip.
 */
package app.camera.ai

import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import android.graphics.Bitmap
import androidx.compose.ui.Modifier
import com.qxl.Client.R
import image.BitmapImage
import app.theme.AppColors
import app.theme.AppTheme
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.padding

/**
 * A null bitmap is a valid input and selects the placeholder branch; the class itself is the
 * composable body, invoked as a Function2 of Composer and changed flags.
 */
class BitmapPreview(
    val bitmap: Bitmap?,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // composer.D() runs instead of drawing only when changed masked with 0xb equals 2 and
        // composer.i() is true; for example changed = 6 gives 6 and 0xb = 2 and can skip, while
        // changed = 0 or 3 masks to 0 or 3 and always draws.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.D()
        } else {
            val description = y3.e_2.a(R.string.Lens_accessibility_Select_Image, composer)
            val previewModifier = androidx.compose.foundation.layout.i_2.k(
                Modifier,
                AppTheme.dimensions.sizes.imagePreviewSize
            )
            val borderWidth = AppTheme.dimensions.sizes.borderWidth
            val colorPrimary = AppColors.primary
            val currentModifier = ((n1.k_2.a(
                        previewModifier, borderWidth, androidx.compose.ui.graphics.Color.b(colorPrimary, 0.5f),
                        RoundedCornerShape(AppTheme.dimensions.sizes.borderCornerRadius)
                    )).padding(AppTheme.dimensions.paddings.regular)).clip(RoundedCornerShape(AppTheme.dimensions.sizes.clipCornerRadius))
            composer.v(57565720)
            val currentBitmap = bitmap
            // shown becomes Unit once BitmapImage has been emitted and stays null otherwise, and
            // only the null case reaches the placeholder block below.
            val shown: Unit?
            if (currentBitmap == null) {
                shown = null
            } else {
                BitmapImage(currentBitmap, description, currentModifier, null, r3.f_2.a_2.a, composer, 1572872, 952)
                shown = Unit
            }
            composer.H()
            // Placeholder with a gallery icon when there is no bitmap
            if (shown == null) {
                // Building on currentModifier gives the placeholder the same border, padding and
                // clip as the image.
                val placeholderModifier = androidx.compose.foundation.c_2.b(currentModifier, colorPrimary, RectangleShape)
                val alignment = androidx.compose.ui.Alignment.Center
                composer.v(733328855)
                val measurePolicy = rememberBoxMeasurePolicy(alignment, false, composer)
                composer.v(-1323940314)
                val compositeKeyHash = composer.E()
                val localMap = composer.n()
                val nodeFactory = androidx.compose.ui.node.ComposeUiNode.Constructor
                val content = r3.x_2.b(placeholderModifier)
                // When composer.j() is not an Applier, l2.i_2.a() runs and a NullPointerException
                // is thrown, so nothing below it runs.
                if (composer.j() !is Applier) {
                    l2.i_2.a()
                    throw NullPointerException()
                }
                composer.B()
                if (composer.f()) {
                    composer.C(nodeFactory)
                } else {
                    composer.o()
                }
                l2.p3_2.b(measurePolicy, androidx.compose.ui.node.ComposeUiNode.SetMeasurePolicy, composer)
                l2.p3_2.b(localMap, androidx.compose.ui.node.ComposeUiNode.SetResolvedCompositionLocals, composer)
                val setCompositeKeyHash = androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash
                // a40.a_2.f runs with the hash and SetCompositeKeyHash only when composer.f() is
                // true or composer.w() returns something other than compositeKeyHash.
                if (composer.f() || composer.w() != compositeKeyHash) {
                    a40.a_2.f(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                a40.b_2.a(0, content, l2.l2_2(composer), composer, 2058660585)
                val iconModifier = androidx.compose.foundation.layout.i_2.k(
                    Modifier,
                    AppTheme.dimensions.sizes.galleryIconSize
                )
                // The icon reuses the preview's description, so the placeholder is announced with
                // the same text as a real image.
                Icon(
                    y3.b_2.a(R.drawable.ic_gallery_ai, composer),
                    description,
                    iconModifier,
                    0L,
                    composer,
                    8,
                    8
                )
                Divider(composer)
                // These calls close the box's content group, its node and its two outer groups.
                composer.H()
                composer.q()
                composer.H()
                composer.H()
            }
        }
    }

}
