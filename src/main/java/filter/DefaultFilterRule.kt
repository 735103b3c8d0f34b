package filter

import rules.RuleNone

/** The rule of an event that has no region filter: it shows everywhere. */
object DefaultFilterRule : RuleNone()
