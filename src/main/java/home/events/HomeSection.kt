package home.events

/**
 * One article row of the home screen, carried by RefreshSections when its articles change.
 */
abstract class HomeSection
