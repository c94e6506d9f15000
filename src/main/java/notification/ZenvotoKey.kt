package notification

/**
 * Dotted payload keys read by the Zenvoto parser, whose toString returns the raw key.
 */
enum class ZenvotoKey(private val value: String) {
    TITLE_KEY("notification.title"),
    BODY_KEY("notification.body"),
    DATA_KEY("ems.root_params"),
    ;

    override fun toString() = value
}
