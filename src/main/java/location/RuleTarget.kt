/*
 * Defines the parts a region rule is built from. RuleTarget is sealed with two singleton cases, so
 * a when over it needs no else branch. Three enums set the country's source, the fallback and the
 * match mode.
 */
package location

/** What a region rule compares: the country code or the region name. */
sealed interface RuleTarget

object RegionTarget : RuleTarget

object CountryTarget : RuleTarget

/** Where the country comes from: the IP location look-ups, the SIM, or the device locale. */
enum class RegionSource { LOCATION, SIM, LOCALE }

/** With FIRST, an undetected location counts as the rule's first allowed country. */
enum class RegionFallback { FIRST }

/** ALL: one source giving an allowed country is enough; ANY: every source's country must be allowed. */
enum class RuleMatchMode { ALL, ANY }
