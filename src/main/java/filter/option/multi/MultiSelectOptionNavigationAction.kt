package filter.option.multi

/** What the multi-select screen's view model asks its fragment to do (GoBack). */
internal abstract class MultiSelectOptionNavigationAction
