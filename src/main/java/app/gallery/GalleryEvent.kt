package app.gallery

/** What the gallery screen asks its fragment to do (GalleryAnalyticsTracker's events); written from its uses. */
sealed class GalleryEvent
