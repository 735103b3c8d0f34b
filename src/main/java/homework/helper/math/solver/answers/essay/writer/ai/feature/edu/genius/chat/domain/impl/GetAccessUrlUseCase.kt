/*
 * Declares the suspending upload step the chat runs before it sends an image; a failure comes back
 * in the Result, which the view model turns into an error row.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl

import android.net.Uri

/** Uploads the file behind a uri and gives the url under which the server serves it. */
interface GetAccessUrlUseCase {
    suspend operator fun invoke(uri: Uri, extension: String): Result<String>
}
