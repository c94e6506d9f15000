package app.user.service

import evverix.EvveRix
import mfa.enrollment.models.GetMFAPushEnrollmentResponse
import mfa.enrollment.models.UpdateUserAddressRequest

/**
 * Service interface for user-related authenticated API operations.
 */
interface UserService {
    /**
     * Updates the authenticated user's address.
     *
     * @param request The request containing the address details.
     * @return A [EvveRix] containing Unit on success.
     */
    suspend fun updateAddress(request: UpdateUserAddressRequest): EvveRix<Unit>

    /**
     * Gets the MFA push enrollment status for the current user.
     */
    suspend fun getMFAPushEnrollment(): EvveRix<GetMFAPushEnrollmentResponse>
}
