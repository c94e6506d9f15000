package mfa.enrollment.models

import app.datetime.Timestamp
import app.datetime.TimestampSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response holding the MFA push enrollment.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.user.models.GetMFAPushEnrollmentResponse")
data class GetMFAPushEnrollmentResponse (
    /**
     * The enrollment; may be null.
     */
    val enrollment: MFAPushEnrollment?,
    /**
     * Last update timestamp
     */
    @SerialName("updated_at")
    @Serializable(TimestampSerializer::class)
    val updatedAt: Timestamp,
)
