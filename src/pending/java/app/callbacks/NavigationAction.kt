/*
 * Zero-argument action whose id picks a branch: 0 starts an activity for the OPEN_HOME intent
 * action, 1 runs a wrapped lambda, and any other id updates the Q&A state.
 */
package app.callbacks

import android.content.Intent
import app.lanberel.ui.ModuleSetupDispatcher
import ch.ricardo.myricardo.daldevio.ui.DaldeVioFragment
import qna.presentation.QnAViewModel

class NavigationAction(val target: Any, val id: Int): () -> Unit {
    override fun invoke() {
        when(id){
            0 -> (target as DaldeVioFragment).requireActivity().startActivity(
                Intent("ch.ricardo.shared.util.OPEN_HOME")
            )
            1 -> (target as (()-> Unit)).invoke()
            else -> (target as QnAViewModel).updateState((target as QnAViewModel).stateFlow, ModuleSetupDispatcher(8))
        }
    }
}
