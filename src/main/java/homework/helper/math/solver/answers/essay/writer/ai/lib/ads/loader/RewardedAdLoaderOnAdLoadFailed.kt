/*
 * When an ad fails to load, the loader retries through reloadAd.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

internal suspend fun RewardedAdLoader.onAdLoadFailedReload() {
    reloadAd()
}
