/*
 * Singleton FeedDisplayEvent with no data; every use shares one instance.
 */
package app.feed

import app.feed.FeedDisplayEvent as SearchAction

object Divider : SearchAction()
