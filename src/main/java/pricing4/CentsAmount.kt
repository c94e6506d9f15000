package pricing4

import money.Money

/**
 * An amount that the pricing service sends and reads in cents (with money.CentsMoneySerializer).
 */
typealias CentsAmount = Money
