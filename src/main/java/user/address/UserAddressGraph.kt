package user.address

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import app.delivery.address.addressGraph
import ch.ricardo.logistics.user.ParameterizedViewModelFactory
import ch.ricardo.logistics.user.UserAddressFragment
import ch.ricardo.logistics.user.UserAddressViewModelFactory
import com.qxl.Client.R

/** The own address's graph (as TaggedLambda1 builds it): the address form with the verify title, closing back to the fragment's caller. */
fun NavGraphBuilder.userAddressGraph(navController: NavHostController, fragment: UserAddressFragment) =
    addressGraph(
        R.string.UserAddress_Verify_Title,
        R.string.UserAddress_Verify_Subtitle,
        navController,
        { fragment.findNavController().popBackStack() },
        UserAddressViewModelFactory,
        ParameterizedViewModelFactory,
    )
