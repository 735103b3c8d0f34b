/*
 * Models banner filter rules as a sealed interface with two kinds: a region rule holding targets,
 * sources, match mode, fallback and country lists, and an empty rule. MetaRuleInput stands apart
 * and implements nothing.
 */
package rules

import location.RegionFallback
import location.RegionSource
import location.RuleMatchMode
import location.RuleTarget

/** A filter rule of a banner event: a region rule, or none (always passes). */
sealed interface RuleInput

/** A region rule of a config filter: the detected country or region must be one of [allowedCountries]. */
data class RuleData(
    val ruleTargets: List<RuleTarget>,
    val sources: List<RegionSource>,
    val combinator: RuleMatchMode,
    val fallback: RegionFallback?,
    val allowedCountries: List<String>,
    val excludedRegions: List<String>,
) : RuleInput

/**
 * Carries no data; being open, it can be subclassed as further no-rule cases.
 */
open class RuleNone : RuleInput

/** A meta rule of a banner event (impression limits); the config format carries none. */
class MetaRuleInput
