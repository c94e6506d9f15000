package tracking

/**
 * The app's event tracking as the login page calls it: an event with its content type, element, group and
 * screen (and parameters such as the result code), a page view, and the tracking session's id, which the
 * push registration sends as the device id.
 */
interface AnalyticsManager {
    fun track(
        contentType: ContentType,
        trackingEvent: TrackingEvent,
        element: Element,
        contentGroup: ContentGroup,
        screen: Screen,
        parameters: Map<TrackingParameter, String> = emptyMap(),
    )

    fun trackScreen(pageType: String, page: String, section: String, subPage: String)

    fun sessionId(): String
}
