/*
 * Three states of the resumable listing: loading, empty, or loaded with its ListingAndPictures.
 */
package lanberel

import calsario.ListingAndPictures

sealed class ResumeState{
    object EmptyResume : ResumeState()
    object LoadingResume : ResumeState()
    data class SuccessResume(val listing: ListingAndPictures): ResumeState()
}
