/*
 * Lists the two rating flows; the config string is parsed onto these names.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.rate

/**
 * How the app asks for a rating: its own rate dialog (RateDialogFragment) or the Play in-app
 * review at once. The screens branch on the ordinal: 0 the custom dialog, 1 the in-app review.
 */
enum class RateType {
    /**
     * Ordinal 0; reordering the constants would swap the flows the screens branch to.
     */
    FREE_NATIVE,
    STORE_RATE,
}
