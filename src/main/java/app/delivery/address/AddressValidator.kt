/*
 * Checks address form values against per-field length limits taken from AddressField and wraps
 * each result in a ValidationState that always keeps the input text. Every function builds a
 * nullable error TextModel in a when block and then returns Invalid with that message, or Valid
 * when no branch matched. The object holds no state, so the functions can be called in any order
 * and repeatedly. Only the zip code also has a minimum length rule.
 */
package app.delivery.address

import address2.AddressField
import app.ui.input.ValidationState
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

/**
 * Centralized validation logic for the address form.
 * Uses constants from AddressField enum for max character values.
 */

object AddressValidator {

    fun validateAdditionalAddress(
        value: String?,
    ): ValidationState {
        // A null additional address counts as Valid with an empty input, so leaving this optional
        // field unset never yields an error.
        if (value == null) {
            return ValidationState.Valid(input = "")
        }

        val error =
            when {
                // The check is strictly greater-than, so a value of exactly maxChars characters
                // passes and one more character fails.
                value
                    .length > AddressField.ADDITIONAL_ADDRESS.maxChars -> {
                    // The limit is passed as a parameter so that the too-long message can show the
                    // allowed number of characters.
                    TextModel.WithParams(
                        stringRes = R.string.ChangeDeliveryAddress_Error_TooLong,
                        params = listOf(AddressField.ADDITIONAL_ADDRESS.maxChars),
                    )
                }

                else -> {
                    null
                }
            }

        // The input is kept in both states so that the field still shows what the user typed when
        // it is invalid.
        return if (error != null) ValidationState.Invalid(input = value, errorMessage = error) else ValidationState.Valid(input = value)
    }

    /**
     * There is no minimum length, so an empty city is Valid.
     */
    fun validateCity(city: String): ValidationState {
        val error =
            when {
                city.length > AddressField.CITY.maxChars -> {
                    TextModel.WithParams(
                        R.string.ChangeDeliveryAddress_Error_TooLong,
                        listOf(AddressField.CITY.maxChars),
                    )
                }

                else -> {
                    null
                }
            }
        return if (error != null) {
            ValidationState.Invalid(input = city, errorMessage = error)
        } else {
            ValidationState.Valid(input = city)
        }
    }

    fun validateStreetName(streetName: String): ValidationState {
        val error =
            when {
                streetName.length > AddressField.STREET_NAME.maxChars -> {
                    TextModel.WithParams(
                        R.string.ChangeDeliveryAddress_Error_TooLong,
                        listOf(AddressField.STREET_NAME.maxChars),
                    )
                }

                else -> {
                    null
                }
            }
        return if (error != null) {
            ValidationState.Invalid(input = streetName, errorMessage = error)
        } else {
            ValidationState.Valid(input = streetName)
        }
    }

    fun validateStreetNumber(streetNumber: String): ValidationState {
        val error =
            when {
                streetNumber.length > AddressField.STREET_NR.maxChars -> {
                    TextModel.WithParams(
                        R.string.ChangeDeliveryAddress_Error_TooLong,
                        listOf(AddressField.STREET_NR.maxChars),
                    )
                }

                else -> {
                    null
                }
            }
        return if (error != null) {
            ValidationState.Invalid(input = streetNumber, errorMessage = error)
        } else {
            ValidationState.Valid(input = streetNumber)
        }
    }

    fun validateZipCode(zipCode: String): ValidationState {
        val error =
            when {
                // This branch is checked first. Lengths 1 to 3 give the too-short message, for
                // example "123". An empty string skips it and ends Valid, so any required-field
                // check has to happen elsewhere.
                zipCode.length < 4 && zipCode.length > 0 -> {
                    ofStringRes(R.string.ChangeDeliveryAddress_ZipCode_TooShort)
                }
                // This branch is only reached for an empty value or one of at least 4 characters.
                // It fails once the length goes past the zip code limit.
                zipCode.length > AddressField.ZIP_CODE.maxChars -> {
                    TextModel.WithParams(
                        R.string.ChangeDeliveryAddress_Error_TooLong,
                        listOf(AddressField.ZIP_CODE.maxChars),
                    )
                }

                else -> {
                    null
                }
            }
        return if (error != null) {
            ValidationState.Invalid(input = zipCode, errorMessage = error)
        } else {
            ValidationState.Valid(input = zipCode)
        }
    }
}
