/*
 * COPY and SHARE take text; the other four work on images.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.chat.action

/** What a chat item's action button does with its text or image. */
enum class ActionType {
    COPY,
    SHARE,
    SAVE_IMAGE,
    SHARE_IMAGE,
    ADD_IMAGE,
    EDIT_PICTURE,
}
