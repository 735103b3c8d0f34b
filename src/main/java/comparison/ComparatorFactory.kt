/*
 * Orders event configs by whether their rules contain DefaultFilterRule. False sorts before true,
 * and a stable sort keeps ties in order.
 */
package comparison

import event.EventConfig
import filter.DefaultFilterRule

object ComparatorFactory {
    /** Events with a region filter come before those without one; otherwise the config's order stays. */
    val compare: Comparator<EventConfig> = compareBy { it.filterRules.contains(DefaultFilterRule) }
}
