package order.timeline

/**
 * Orders closed timeline steps by their occurrence date, newest first.
 */
internal val SORT: Comparator<TimelineStep.ClosedStep> =
    Comparator { first, second -> compareValues(second.occurredAt, first.occurredAt) }
