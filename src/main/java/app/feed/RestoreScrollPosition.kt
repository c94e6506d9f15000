/*
 * Event carrying a ScrollState to reapply to the saved-articles list.
 */
package app.feed

import app.ranges.ScrollState
import app.feed.FeedDisplayEvent as ViewAction

data class RestoreScrollPosition(val scrollState: ScrollState) : ViewAction()
