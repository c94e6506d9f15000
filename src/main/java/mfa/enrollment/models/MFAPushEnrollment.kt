package mfa.enrollment.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * MFA push enrollment.
 */
@Serializable
@SerialName("ch.ricardo.mobilesharedkmp.network.frontendmobileapi.user.models.MFAPushEnrollment")
data class MFAPushEnrollment (
    /**
     * Enrollment ID.
     */
    @SerialName("enrollment_id")
    val id: String,
    /**
     * Enrollment name
     */
    val name: String,
)
