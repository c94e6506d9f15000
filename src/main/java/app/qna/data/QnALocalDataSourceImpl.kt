/*
 * Keeps every offer's question-and-answer list in one map held by a state flow, so reads, writes
 * and observers share that state. Saving replaces one offer's entry in a new map. Observing chains
 * a key filter, a list mapper and a distinct filter over the state flow. As a result, a collector
 * sees an offer's list only once that offer has been saved, and sees it again only when that list
 * changes.
 */
package app.qna.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.distinctUntilChanged
import qna.QuestionAnswer2

/**
 * In-Memory implementation of [QnALocalDataSource]
 */
internal class QnALocalDataSourceImpl : QnALocalDataSource {

    // Use an internal state to observe across whole List<QnAS>
    private val qnAsState = MutableStateFlow(emptyMap<String, List<QuestionAnswer2>>())

    /**
     * Saving another offer emits a new map, but the list for this offer is unchanged, so
     * distinctUntilChanged drops it. Nothing is emitted until this offer id has been saved at
     * least once, even if an empty list was saved.
     */
    override fun observeQnAs(offerId: String): Flow<List<QuestionAnswer2>> =
        qnAsState.filterByKey(offerId).mapToQnAsList(offerId).distinctUntilChanged()

    /**
     * Reads the current snapshot without suspending, and returns an empty list for an offer that
     * was never saved.
     */
    override fun getQnAs(offerId: String): List<QuestionAnswer2> = qnAsState.value[offerId] ?: emptyList()

    override fun saveQnAs(offerId: String, qnas: List<QuestionAnswer2>) {
        // update retries its lambda if another writer changed the map in between, so concurrent
        // saves for different offers are not lost. The plus operator replaces any earlier list for
        // the same offer id.
        qnAsState.update { currentMap -> currentMap + mapOf(offerId to qnas) }
    }

    /**
     * Maps each upstream map to the list stored under offerId.
     */
    class QnAsListFlow(
        private val keyFilterFlow: Flow<Map<String, List<QuestionAnswer2>>>,
        private val offerId: String,
    ) : Flow<List<QuestionAnswer2>> {
        override suspend fun collect(collector: FlowCollector<List<QuestionAnswer2>>) {
            keyFilterFlow.collect(QnAsListCollector(collector, offerId))
        }

        private class QnAsListCollector(
            private val collector: FlowCollector<List<QuestionAnswer2>>,
            private val offerId: String,
        ) : FlowCollector<Map<String, List<QuestionAnswer2>>> {
            override suspend fun emit(value: Map<String, List<QuestionAnswer2>>) {
                // Behind the key filter the key is always present, so this fallback applies only
                // to other upstreams.
                val mappedValue = value[offerId] ?: emptyList()
                collector.emit(mappedValue)
            }
        }
    }

    /**
     * Passes on only those state maps that already contain offerId.
     */
    class QnAsKeyFilterFlow(
        private val qnAsState: MutableStateFlow<Map<String, List<QuestionAnswer2>>>,
        private val offerId: String,
    ) : Flow<Map<String, List<QuestionAnswer2>>> {
        override suspend fun collect(collector: FlowCollector<Map<String, List<QuestionAnswer2>>>) {
            qnAsState.collect(QnAsKeyFilterCollector(collector, offerId))
        }

        private class QnAsKeyFilterCollector(
            private val collector: FlowCollector<Map<String, List<QuestionAnswer2>>>,
            private val offerId: String,
        ) : FlowCollector<Map<String, List<QuestionAnswer2>>> {
            override suspend fun emit(value: Map<String, List<QuestionAnswer2>>) {
                // Checks the key rather than the value, so a saved empty list still passes.
                if (value.containsKey(offerId)) {
                    collector.emit(value)
                }
            }
        }
    }
}

private fun MutableStateFlow<Map<String, List<QuestionAnswer2>>>.filterByKey(offerId: String) =
    QnALocalDataSourceImpl.QnAsKeyFilterFlow(this, offerId)

private fun Flow<Map<String, List<QuestionAnswer2>>>.mapToQnAsList(offerId: String) =
    QnALocalDataSourceImpl.QnAsListFlow(this, offerId)
