/*
 * Glide loading helpers for ImageView. A local drawable is loaded without disk caching, and a
 * remote URL is loaded with a fallback error drawable. Both skip the load when the hosting
 * activity is destroyed.
 */
package ui.helpers

import android.app.Activity
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.qxl.Client.R

fun ImageView.loadResource(@DrawableRes drawableId: Int) {
    // Glide refuses to start loads for a destroyed activity, so that case returns early; contexts
    // that are not activities always proceed.
    if ((context as? Activity)?.isDestroyed == true) return
    Glide.with(context).load(ContextCompat.getDrawable(context, drawableId)).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(this)
}

fun ImageView.loadImageUrl(imageUrl: String?) {
    // A null or empty URL, or a destroyed activity, falls back to the error drawable through
    // loadResource, which then repeats the destroyed check.
    if (!imageUrl.isNullOrEmpty() && (context as? Activity)?.isDestroyed != true) {
        Glide.with(context).load(imageUrl).error(ContextCompat.getDrawable(context, R.drawable.ic_error_loading_image_url)).into(this)
    } else loadResource(R.drawable.ic_error_loading_image_url)
}
