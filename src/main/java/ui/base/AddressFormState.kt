package ui.base

/** The display states that DisplayModeViewModel emits: InitialState for the grid, LoadingState for the list. */
abstract class AddressFormState
