/*
 * Logs the same dialog-shown analytics event as the education variant, then sends the explain
 * dialog event to the chat store.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import chatcontract.ExplainRecordAudioPermissionDialog

internal suspend fun EduGeniusChatViewModel.onShowExplainRecordAudioPermissionDialog() {
    analytics.logRecordAudioPermissionDialogShown()
    chatStore.send(ExplainRecordAudioPermissionDialog)
}
