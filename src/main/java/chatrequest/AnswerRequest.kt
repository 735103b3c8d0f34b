/*
 * Lets chat and regeneration requests share one primary model and a fallback model.
 */
package chatrequest

/** A request for an AI answer: the model that answers first and the one that answers when it fails. */
interface AnswerRequest {
    val model: String
    val fallbackModel: String
}
