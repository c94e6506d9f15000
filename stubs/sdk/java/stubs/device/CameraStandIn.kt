/*
 * Stand-in for the device's camera, which the app's host (Robolectric) lacks: what a capture hands the photo step, a
 * picture file in the app's cache, here a plain picture of one colour (the backend stand-in's photo search takes the
 * colour for the photo's subject). Not a camera: no preview, no capture session.
 */
package stubs.device

import android.content.Context
import android.net.Uri
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

object CameraStandIn {

    /** A 64 x 64 picture of the colour (0xRRGGBB) as a PNG file in the app's cache; its file URI. */
    fun takePicture(context: Context, colour: Int): Uri {
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, colour)
        val file = File(context.cacheDir, "camera_${System.nanoTime()}.png")
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file)
    }
}
