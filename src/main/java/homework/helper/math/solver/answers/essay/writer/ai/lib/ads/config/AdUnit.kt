/*
 * Lists the three ad formats, each given its own MAX ad unit id.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.config

/**
 * The ad formats the app shows; AdsConfigRepository gives each its MAX ad unit id.
 */
enum class AdUnit {
    INTERSTITIAL,
    REWARDED,
    BANNER,
}
