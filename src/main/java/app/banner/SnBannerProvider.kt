/*
 * Supplier picked by i: 0 returns the BannerConfigProvider fetched from Koin through the fragment,
 * and any other value returns the fragment itself.
 */
package app.banner

import app.banner.config.BannerConfigProvider
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerFragment
import org.koin.android.ext.android.get

class SnBannerProvider(fragment: SnBannerFragment, i: Int) :
  () -> Any? {
  override fun invoke(): Any? {
    return when (i) {
      0 -> bannerConfigProvider
      else -> fragment
    }
  }

  val fragment : SnBannerFragment
  val i: Int
  /**
   * Looked up on each read rather than kept in a field.
   */
  val bannerConfigProvider: BannerConfigProvider
    get() = fragment.get<BannerConfigProvider>()

  init {
    this.fragment = fragment
    this.i = i
  }
}
