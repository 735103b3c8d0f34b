package app.precache

import android.content.Context
import java.lang.ref.SoftReference
import java.util.TreeMap

class PrecachedBannerStore(context: Context) {
  /**
   * The companion field is shared by every instance and held only softly, so it may read null
   * after memory pressure.
   */
  companion object {
    @JvmField
    var bannerCache: SoftReference<Any> = SoftReference(null)
  }

  /**
   * Flags live in a private preferences file; each key maps to one banner status.
   */
  val prefs = context.getSharedPreferences("PrecachedBannerStatus", Context.MODE_PRIVATE)

  /** Stored flags sorted by key; a value counts as true only if its text is "true", in any case. */
  val statuses: TreeMap<String, Boolean>
    get() = TreeMap(prefs.all.mapValues { it.value?.toString()?.toBoolean() ?: false })
}
