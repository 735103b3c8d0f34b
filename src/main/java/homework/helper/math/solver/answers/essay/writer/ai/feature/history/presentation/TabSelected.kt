package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import app.dialogs.ChatHistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs tracking on the IO dispatcher, off the caller's thread.
 */
suspend fun ChatHistoryViewModel.trackTabSelected(tabIndex: Int) =
    withContext(Dispatchers.IO) { trackHistoryTap(tabIndex) }
