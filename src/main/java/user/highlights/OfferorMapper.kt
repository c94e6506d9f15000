package user.highlights

/**
 * The factory of the offeror's highlights that SolteTraViewModel takes; this version's view model and screen call none of
 * its members (the received offer shows the offeror's name). Written from its caller.
 */
class OfferorMapper
