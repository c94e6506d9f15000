/*
 * Holds a user's account data decoded from JSON by a Moshi generated adapter. The String and list
 * fields are declared non-null, while the remaining fields are nullable and accept JSON null.
 */
package ch.ricardo.shared.data.models.response.user

import app.user.mapping.AccountStatus
import app.user.mapping.UserRole
import ch.ricardo.shared.data.models.BillingStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse (
    @Json(name = "activation_code") val activationCode : String,
    val addresses: List<Address>,
    @Json(name = "user_id") val userId: String,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    val nickname: String,
    val email : String,
    val country : String?,
    @Json(name = "number_of_bought_articles") val articlesBought: Int?,
    @Json(name = "profile_picture_url") val profilePictureUrl: String?,
    @Json(name = "billing_status") val billingStatus: BillingStatus?,
    @Json(name = "is_ato_flagged") val isFlagged: Boolean?,
    @Json(name = "permissions") val permissions: Permissions?,
    @Json(name = "seq_feedback") val feedbacks: SeqFeedback?,
    @Json(name = "iban_info") val ibanInfo: IbanInfo?,
    @Json(name = "role") val role: UserRole?,
    @Json(name = "account_status") val accountStatus: AccountStatus?,
){
    /**
     * Computed from role on every read, so it is false when role is null or holds any value other
     * than SELLER.
     */
    val isSeller: Boolean
        get() = role == UserRole.SELLER
}
