/*
 * Creates presenters that share the injected UserManager, each with its own Requirement.
 */
package ui.user.address

import auth.user.UserManager

class RequirementFactoryImpl(
    private val userManager: UserManager
): RequirementFactory {
    override fun create(requirement: Requirement): AddressBannerPresenterImpl {
        return AddressBannerPresenterImpl(userManager, requirement)
    }
}
