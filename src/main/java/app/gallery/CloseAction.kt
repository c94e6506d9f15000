/*
 * Defines a singleton gallery event used to request closing the gallery.
 */
package app.gallery

object CloseAction : GalleryEvent()
