package app.filters2

/** What the filters screen hands back to the results: the filters set on it. */
abstract class FilterUpdate
