/*
 * The single when branch matches any MetaRuleInput, so process returns false for every input,
 * whatever the repository and helpers passed to the constructor hold.
 */
package com.sollebex.lib.core.config.domain.processors

import com.sollebex.lib.core.config.domain.repositories.InMemory2ImpressionRepositoryImpl
import info.AppInfoHelper
import info.FirstStart
import info.TimeIntervalMapper
import rules.MetaRuleInput

internal class MetaRuleProcessors(
    private val impressionRepository: InMemory2ImpressionRepositoryImpl,
    private val appInfoHelper: AppInfoHelper,
    private val timeIntervalMapper: TimeIntervalMapper,
    private val firstStart: FirstStart,
) {
    suspend fun process(ruleInput: MetaRuleInput): Boolean {
        return when (ruleInput) {
            is MetaRuleInput -> false
        }
    }
}
