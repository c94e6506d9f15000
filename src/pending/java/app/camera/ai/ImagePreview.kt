/*
 * Shows a bitmap preview inside a button that calls onBack when tapped, and forwards zza calls to
 * p60.a_2.a_3.
 */
package app.camera.ai

import android.graphics.Bitmap

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

import com.google.android.gms.internal.mlkit_vision_text_common.zzu
import com.google.android.gms.internal.mlkit_vision_text_common.zzvb

import org.slf4j.spi.MDCAdapter

abstract class ImagePreview : zzu, MDCAdapter {
    companion object {
        @JvmStatic
        @Composable
        fun ShowImagePreview(bitmap: Bitmap, onBack: () -> Unit) {
            IconButton(
                onClick = onBack
            ) {
                BitmapPreview(bitmap)
            }
        }
    }

    /**
     * The argument must be a zzvb; anything else, null included, throws at the cast before a_3 is
     * reached.
     */
    override fun zza(o: Any?): Any? {
        val source = o as zzvb
        return p60.a_2.a_3(source)
    }
}
