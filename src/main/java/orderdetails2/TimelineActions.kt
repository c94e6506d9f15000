package orderdetails2

/**
 * Defines actions that can be triggered from within the timeline UI.
 *
 * This interface abstracts interactions such as opening external URLs.
 */
interface TimelineActions {
  /**
   * Opens the specified URL.
   *
   * The implementation can be responsible for navigation or system intent handling.
   *
   * @param url The URL to open.
   */
  fun openUrl(url: String)
}
