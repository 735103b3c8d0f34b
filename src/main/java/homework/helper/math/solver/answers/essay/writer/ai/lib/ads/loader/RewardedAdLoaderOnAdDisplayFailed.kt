/*
 * When an ad fails to display, the loader reloads through reloadAd.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.loader

internal suspend fun RewardedAdLoader.onAdDisplayFailedReload() {
    reloadAd()
}
