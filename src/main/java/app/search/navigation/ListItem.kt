package app.search.navigation

/** A row of the search results list: the header, an article, a refinement header, a loading row, an ad, no results. */
abstract class ListItem : ActionContext()
