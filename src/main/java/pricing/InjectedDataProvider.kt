package pricing

import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.data.provider.SnInjectedDataProvider

/** The banner SDK's price source for the products a banner page lists. */
class InjectedDataProvider(
    val provider: SnInjectedDataProvider,
)
