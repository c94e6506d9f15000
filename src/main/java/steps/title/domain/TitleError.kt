/*
 * Error cases the title step reports, each usable as an API error body.
 */
package steps.title.domain

import app.common2.ApiErrorBody

sealed interface TitleError : ApiErrorBody {
    data object GenerateTitleError : TitleError

    data object NoLanbeRel : TitleError

    data object NoGeneratedTitleError : TitleError
}
