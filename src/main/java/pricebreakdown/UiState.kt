/*
 * Sealed UI state for the price breakdown: loading, an error with a message, an optional call to
 * action and a callback, or success with a model. Every state exposes isMoneyGuarded, and each
 * subclass defines its own equality and hash over its own fields.
 */
package pricebreakdown

import ch.ricardo.shared.ui.model.TextModel

sealed class UiState(open val isMoneyGuarded: Boolean) {

    class Loading(override val isMoneyGuarded: Boolean) : UiState(isMoneyGuarded) {

        override fun toString(): String {
            return "Loading(isMoneyGuarded=$isMoneyGuarded)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading) return false

            return isMoneyGuarded == other.isMoneyGuarded
        }

        override fun hashCode(): Int {
            return isMoneyGuarded.hashCode()
        }
    }

    class Error(
        val message: TextModel.WithParams,
        val cta: TextModel.WithParams?,
        val onAction: () -> Unit
    ) : UiState(true) {

        /**
         * Error always reports true here, whatever value the base constructor received.
         */
        override val isMoneyGuarded: Boolean = true

        override fun toString(): String {
            return "Error(message=$message, cta=$cta, isMoneyGuarded=$isMoneyGuarded, onAction=$onAction)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false

            if (message != other.message) return false
            if (cta != other.cta) return false
            if (isMoneyGuarded != other.isMoneyGuarded) return false
            // The callback is compared with the lambda's own equals, so two errors built with
            // separate lambda instances normally compare unequal.
            if (onAction != other.onAction) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the fields together with 31, and a null cta adds 0; for example, hashes 1,
            // null, h and k give ((1*31+0)*31+h)*31+k.
            return ((message.hashCode() * 31 + (cta?.hashCode() ?: 0)) * 31 + isMoneyGuarded.hashCode()) * 31 + onAction.hashCode()
        }
    }

    class Success(
        val model: PriceBreakdownUiModel,
        override val isMoneyGuarded: Boolean
    ) : UiState(isMoneyGuarded) {

        override fun toString(): String {
            return "Success(model=$model, isMoneyGuarded=$isMoneyGuarded)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (model != other.model) return false
            if (isMoneyGuarded != other.isMoneyGuarded) return false

            return true
        }

        override fun hashCode(): Int {
            // Model hash times 31 plus the flag's hash, matching the two fields compared in
            // equals.
            return model.hashCode() * 31 + isMoneyGuarded.hashCode()
        }
    }
}
