/*
 * Logs the record-audio permission dialog as shown, then sends the education dialog event to the
 * chat store.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import chatcontract.RecordAudioPermissionDialog

internal suspend fun EduGeniusChatViewModel.onShowEducationRecordAudioPermissionDialog() {
    analytics.logRecordAudioPermissionDialogShown()
    chatStore.send(RecordAudioPermissionDialog)
}
