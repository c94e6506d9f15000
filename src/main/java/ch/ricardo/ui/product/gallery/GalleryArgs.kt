/*
 * Parcelable navigation argument holding the gallery images and the index of the first image to
 * show.
 */
package ch.ricardo.ui.product.gallery

import android.os.Parcelable

import ch.ricardo.shared.data.models.response.product.Image

import kotlinx.parcelize.Parcelize

@Parcelize
data class GalleryArgs(
    val images: List<Image>,
    val selectedImage: Int
) : Parcelable
