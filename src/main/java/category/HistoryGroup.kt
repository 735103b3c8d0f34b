/*
 * A shared contract for camera category chips: a label to show and compare, plus a colour.
 */
package category

/** A camera category chip; its label is what HistoryDiffCallback(1) compares rows by. */
interface HistoryGroup {
    val label: String

    /** The chip's colour, which the camera screen takes as its active colour. */
    val color: Int
}
