package app.theme

/** The gallery's close button background on a light theme (the app's off-white); written from GalleryScreen's use. */
val GalleryButtonBackground = AppColors.offWhite
