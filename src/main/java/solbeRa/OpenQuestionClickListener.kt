/*
 * Works like AnswerClickListener: on a tap, it passes its stored answer to the adapter's
 * onItemClicked callback.
 */
package solbeRa

import android.view.View

import ch.ricardo.qna.data.OpenQuestionAnswer

class OpenQuestionClickListener(
    private val adapter: OpenQuestionsAdapter,
    private val answer: OpenQuestionAnswer
) : View.OnClickListener{
    override fun onClick(v: View?) {
        adapter.onItemClicked(answer)
    }
}
