/*
 * After a shown ad is hidden, the loader reloads through reloadAd.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

internal suspend fun RewardedAdLoader.onAdHiddenReload() {
    reloadAd()
}
