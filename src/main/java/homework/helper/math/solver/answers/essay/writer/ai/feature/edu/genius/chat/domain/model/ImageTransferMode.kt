/*
 * Two values only; the chat view model in this feature sends images by url.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.model

/** How an attached image reaches the AI service: as its bytes or as the url of its uploaded copy. */
enum class ImageTransferMode {
    BASE64,
    URL,
}
