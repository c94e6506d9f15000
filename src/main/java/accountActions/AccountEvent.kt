package accountActions

/**
 * An event for the account screen: what it shows (the AccountAction states) and the events posted to it from
 * elsewhere through AccountEventHolder.
 */
abstract class AccountEvent
