package base

/**
 * What every checkout payment step's interactor is (the flow's arguments pick one).
 */
interface BaseInteractorContract
