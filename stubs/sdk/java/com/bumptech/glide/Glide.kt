/*
 * Stand-in for Glide (com.github.bumptech.glide:glide), which no registry here serves: the image loader that the
 * app's view helpers call. Members the app calls only. A Drawable is shown at once; a URL's picture is fetched off
 * the main thread and shown on it, and one that can't be loaded shows the error drawable when one was given.
 */
package com.bumptech.glide

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import java.net.URL
import kotlin.concurrent.thread

object Glide {
    @JvmStatic
    fun with(context: Context): RequestManager = RequestManager()

    @JvmStatic
    fun with(view: View): RequestManager = RequestManager()
}

class RequestManager {
    fun load(model: Any?): RequestBuilder = RequestBuilder(model)
}

class RequestBuilder(private val model: Any?) {
    private var error: Drawable? = null

    fun apply(options: RequestOptions): RequestBuilder = this

    fun error(drawable: Drawable?): RequestBuilder = apply { error = drawable }

    fun into(view: ImageView) {
        when (model) {
            is Drawable -> view.setImageDrawable(model)
            is String -> thread {
                val bytes = runCatching { URL(model.toString()).readBytes() }.getOrNull()
                Handler(Looper.getMainLooper()).post {
                    val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                    if (bitmap != null) view.setImageBitmap(bitmap) else error?.let { view.setImageDrawable(it) }
                }
            }
            else -> error?.let { view.setImageDrawable(it) }
        }
    }
}
