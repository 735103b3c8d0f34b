package extensions

/** True when no rule failed: the results of the rule processors hold no false (an empty list passes). */
fun List<Boolean>.allFalse(): Boolean = none { !it }
