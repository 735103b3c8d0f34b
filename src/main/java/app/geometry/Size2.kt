/*
 * Pairs width and height Dimensions; DEFAULT leaves both undefined, and toString prints as Size.
 */
package app.geometry

import coil.size.Dimension

data class Size2(val width: Dimension, val height: Dimension) {
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        @JvmField
        val DEFAULT = Size2(Dimension.Undefined, Dimension.Undefined)
    }
}
