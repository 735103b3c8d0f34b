package app.geometry

import app.tls.CloseableUtils

/**
 * DEFAULT pairs the default dimension on both axes; toString prints as "Size".
 */
data class Size2(val width: CloseableUtils, val height: CloseableUtils) {
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        @JvmField
        val DEFAULT = Size2(DefaultDimension, DefaultDimension)
    }
}
