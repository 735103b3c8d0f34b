package util

/** [value] kept within [min] and [max]; below min gives min, above max gives max. */
fun clamp(value: Float, min: Float, max: Float): Float =
    if (value < min) min else if (value > max) max else value
