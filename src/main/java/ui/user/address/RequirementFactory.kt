/*
 * Builds a banner presenter around a given Requirement.
 */
package ui.user.address

interface RequirementFactory {
    fun create(requirement: Requirement): AddressBannerPresenterImpl
}
