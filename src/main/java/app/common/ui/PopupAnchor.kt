/*
 * Describes where a balloon popup sits relative to an anchor view, with sub-anchors, alignment,
 * offsets, placement type and size.
 */
package app.common.ui

import android.view.View
import com.skydoves.balloon.BalloonAlign
import com.skydoves.balloon.PlacementType

data class PopupAnchor private constructor(
    val anchor: View,
    val subAnchors: List<View>,
    val align: BalloonAlign,
    val xOff: Int,
    val yOff: Int,
    val type: PlacementType,
    val width: Int,
    val height: Int
) {
    /**
     * Builds a placement with no sub-anchors, bottom alignment, ALIGNMENT placement, and a width
     * and height of 0.
     */
    constructor(anchor: View, xOff: Int, yOff: Int) :
        this(anchor, listOf(), BalloonAlign.BOTTOM, xOff, yOff, PlacementType.ALIGNMENT, 0, 0)

    /**
     * Lists every field under the BalloonPlacement label.
     */
    override fun toString() =
        "BalloonPlacement(anchor=$anchor, subAnchors=$subAnchors, align=$align, xOff=$xOff, yOff=$yOff" +
            ", type=$type, width=$width, height=$height)"
}
