package com.sollebex.lib.core.config.domain.processors

import rules.MetaRuleInput

internal class MetaRuleProcessors() {
    suspend fun process(ruleInput: MetaRuleInput): Boolean {
        // Every meta rule is rejected.
        return when (ruleInput) {
            is MetaRuleInput -> false
        }
    }
}
