/*
 * Stand-in for Glide (com.github.bumptech.glide:glide), which no registry here serves: the image loader that the
 * app's view helpers call. Members the app calls only. A Drawable is shown at once; a URL loads nothing here (no
 * network images under the host), so the error drawable is shown when one was given.
 */
package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions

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
            else -> error?.let { view.setImageDrawable(it) }
        }
    }
}
