/*
 * Address form state holder: exposes screen state as a StateFlow, CTA states and verification
 * status as flows, and takes per-field string updates.
 */
package address2

import app.article2.VerificationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AddressFormStore {

    val uiState: StateFlow<AddressFormScreenState>

    val events: Flow<CtaState>

    val addressState: Flow<VerificationStatus>

    fun updateField(field: AddressField, value: String)

    fun start()

    fun clear()
}
