/*
 * FeedNavigationEvent holding only an article id; equal ids make equal events.
 */
package app.feed

import app.feed.FeedNavigationEvent as NavigationAction

data class NavigateToProductDetailsPage(val articleId: String) : NavigationAction()
