/*
 * Shows product images in a RecyclerView, loading each image's first size URL into its own view
 * holder. Assigning a new images list triggers a change notification. A tap reports the whole list
 * and the tapped index to the constructor callback.
 */
package ch.ricardo.ui.product.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.common.view.extensions.inflate
import app.core.common.view.extensions.loadImage
import app.core.common.view.extensions.notifyChanges
import ch.ricardo.data.models.response.product.Image
import com.qxl.Client.R
import android.view.ViewGroup
import kotlinx.android.synthetic.main.item_gallery.view.productImage
import kotlin.properties.Delegates

class GalleryAdapter(private val onItemClicked: (List<Image>, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Items count as the same when their first size URLs match; an image with an empty sizes list
     * throws here and again in bind.
     */
    var images: List<Image> by Delegates.observable(emptyList()) { _, oldValue, newValue ->
        notifyChanges(oldValue, newValue) { o, n ->
            o.sizes[0].url == n.sizes[0].url
        }
    }

    override fun getItemCount() = images.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            val image = images[position]
            holder.bind(image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ImageViewHolder(
            parent.inflate(R.layout.item_gallery, false)
        )

    /**
     * Because viewType equals position, view holders are never shared between positions;
     * onCreateViewHolder ignores the type and inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int =
        // every position gets its own view type
        position

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(image: Image) {
            itemView.run {
                productImage.loadImage(
                    image.sizes[0].url
                )
                productImage.setOnClickListener {
                    // Looks up the image in the current list at click time using equals, so the
                    // first equal entry wins and the index is -1 if the list no longer holds it.
                    onItemClicked(images, images.indexOf(image))
                }
            }
        }
    }
}
