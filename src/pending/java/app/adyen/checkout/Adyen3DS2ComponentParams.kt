/*
 * Parameters for a 3DS2 component. The shared component parameters are delegated to an
 * ItemPriceInfo, and a UI customization, a requestor app URL and a device parameter block list are
 * added. Equality, hashing and toString are written by hand over all four values, so two instances
 * match only when every one of them matches.
 */
package app.adyen.checkout

import com.adyen.threeds2.customization.UiCustomization

import app.adyen.components.ComponentParams
import app.adyen.components.ItemPriceInfo

class Adyen3DS2ComponentParams(
    private val commonComponentParams: ItemPriceInfo,
    val uiCustomization: UiCustomization?,
    val threeDSRequestorAppURL: String?
) : ComponentParams by commonComponentParams {

    /**
     * Taken from the shared ComponentDefaults set rather than from a constructor argument, so
     * every instance holds the same set.
     */
    val deviceParameterBlockList: Set<String>? = ComponentDefaults.blockList

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Adyen3DS2ComponentParams) return false
        // Compares the delegate with its own equals, so equality depends on how ItemPriceInfo
        // defines it.
        if (commonComponentParams != other.commonComponentParams) return false
        if (uiCustomization != other.uiCustomization) return false
        if (threeDSRequestorAppURL != other.threeDSRequestorAppURL) return false
        if (deviceParameterBlockList != other.deviceParameterBlockList) return false
        return true
    }

    /**
     * Combines the fields with the 31 multiplier in the same order as equals, with null fields
     * counting as 0, so equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = commonComponentParams.hashCode()
        result = 31 * result + (uiCustomization?.hashCode() ?: 0)
        result = 31 * result + (threeDSRequestorAppURL?.hashCode() ?: 0)
        result = 31 * result + (deviceParameterBlockList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Adyen3DS2ComponentParams(commonComponentParams=" + commonComponentParams +
            ", uiCustomization=" + uiCustomization +
            ", threeDSRequestorAppURL=" + threeDSRequestorAppURL +
            ", deviceParameterBlockList=" + deviceParameterBlockList + ")"
    }
}
