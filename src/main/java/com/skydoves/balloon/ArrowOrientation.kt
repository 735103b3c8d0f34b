package com.skydoves.balloon

/**
 * An orientation of an arrow view of a balloon.
 */
public enum class ArrowOrientation {
  BOTTOM,
  TOP,
  START,
  END;

  public companion object {
    /**
     * Swaps [START] and [END] when the layout is right-to-left.
     */
    internal fun ArrowOrientation.getRTLSupportOrientation(isRtlLayout: Boolean): ArrowOrientation {
      // START and END are swapped only for right-to-left layouts; TOP and BOTTOM never change, so
      // a left-to-right layout returns the same value.
      return if (isRtlLayout) {
        this.let {
          when (this) {
            START -> END
            END -> START
            else -> this
          }
        }
      } else {
        this
      }
    }
  }
}
