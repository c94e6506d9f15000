/*
 * Builds a log line by putting an optional severity and tag in front of the message. For example,
 * format(tag = "Net", msg = "timeout") gives "(Net) timeout".
 */
package app.logging2

class MessageFormatter {
    fun format(severity: LogSeverity? = null, tag: String? = null, msg: String): String {
        // With both severity and tag null, msg is returned as is and no builder is created.
        return if (severity != null || tag != null) {
            val builder = StringBuilder()
            if (severity != null) {
                builder.append(formatSeverity(severity))
                builder.append(" ")
            }
            // An empty tag adds nothing, so format(tag = "", msg = "x") returns "x".
            if (tag != null && tag.isNotEmpty()) {
                builder.append(formatTag(tag))
                builder.append(" ")
            }
            builder.append(msg).toString()
        } else msg
    }

    open fun formatSeverity(severity: LogSeverity): String {
        return "$severity:"
    }

    open fun formatTag(tag: String): String {
        return "($tag)"
    }

    companion object {
        val instance: MessageFormatter = MessageFormatter()
    }
}
