/*
 * Returns a result by kind, with target cast to match. 0 creates the fragment's view model, 1
 * formats the 24h dialog text with 63, 2 hides the bid dialog, and any other value returns the QnA
 * args id.
 */
package ui.base

import qna.presentation.QnAViewModel
import app.text.Text
import ch.ricardo.ui.product.bid.BidDialog
import description2.DescriptionStatus

class LazyFunctionAdapter(private val target: Any, private val kind: Int) :
  Function0<Any> {
  override fun invoke(): Any {
    if (kind != 0) { if (kind != 1) { if (kind != 2) { return ((target as QnAViewModel).args.id) } else { (target as BidDialog).viewModel.isDialogVisible = false; return Unit } } else { return (Text.format((target as DescriptionStatus).get24hDialog(), 63)) } } else { return ((target as BaseFragment).createViewModel()) } } }
