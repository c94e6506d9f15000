package description

import app.common2.ApiErrorBody

/** Why the description step's data call failed (written from DescriptionInteractorImpl's results). */
sealed interface DescriptionError : ApiErrorBody {
    data object BlankDescription : DescriptionError
    data object NotInProgress : DescriptionError
    data object AttributesUnavailable : DescriptionError
    data object FieldAttributeDefinition : DescriptionError
    data object NoUndoAvailable : DescriptionError
}
