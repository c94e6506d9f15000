/*
 * Contract for reporting article clicks and impressions under a tracking label.
 */
package solteTra

import app.analytics5.NamedEntry as TrackingLabel

internal interface ArticleTracker {
    fun trackClick(label: TrackingLabel, articleId: String)
    fun trackImpression(label: TrackingLabel, articleId: String)
}
