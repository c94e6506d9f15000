package orderdetail

/**
 * Where an order's status leaves it, written from its callers: still open, completed or cancelled.
 */
enum class StatusType {
    OPEN,
    COMPLETED,
    CANCELLED,
}
