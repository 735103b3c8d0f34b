package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted page of chats before passing it on; transform 0 maps all chats, any other value bookmarked chats.
internal class PagingDataMapCollector(
    private val downstream: FlowCollector<PagingData<Any>>,
    private val collector: ChatHistoryInteractorImpl,
    private val transform: Int
) : FlowCollector<PagingData<Any>> {

    /**
     * Every page received is forwarded exactly once, converted rather than filtered, so the
     * downstream collector sees the same number of emissions as the upstream flow.
     */
    override suspend fun emit(value: PagingData<Any>) {
        downstream.emit(
            when (transform) {
                // PagingData.map is lazy: mapAllChat runs per item only as pages load, not here at
                // emit time.
                0 -> value.map {
                    val mapper = collector
                    mapper.mapAllChat(it)
                }

                else -> value.map {
                    val mapper = collector
                    mapper.mapBookmarkedChat(it)
                }
            }
        )
    }
}
