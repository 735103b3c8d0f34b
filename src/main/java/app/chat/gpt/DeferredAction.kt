/*
 * Zero-argument function whose kind picks one of several deferred tasks, each of which casts first
 * and second to fixed types, so a mismatched pair throws ClassCastException. Kinds 0 to 4 run side
 * effects and return Unit, kind 5 returns a built descriptor, and any other kind returns a map
 * from names to element indexes.
 */
package app.chat.gpt

import androidx.appcompat.app.AppCompatActivity
import chat.ui.ChatsAdapter
import chat.ui.GreetItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.config.AdUnit
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.manager.impl.AdsManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView

/**
 * Work run later; [kind] selects what is done with [first] and [second].
 */
class DeferredAction(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // Same steps as the RenderViewHolder render listener: make the math view fully opaque,
            // then signal that the user request is ready.
            0 -> {
                val view = first as LatexMathView
                view.alpha = 1.0f
                val adapter = second as ScanChatAdapter
                adapter.onUserRequestReady.invoke()
                return Unit
            }
            1 -> {
                // Creates the instance only once
                @Suppress("UNCHECKED_CAST")
                val definition = first as af.d_2<Any?>
                if (definition.b == null) {
                    definition.b = definition.a(second as u.U_2)
                }
                return Unit
            }
            2 -> {
                val manager = first as AdsManagerImpl
                val activity = second as AppCompatActivity
                // Rewarded is requested before interstitial, both for the same activity.
                manager.loadAd(AdUnit.REWARDED, activity)
                manager.loadAd(AdUnit.INTERSTITIAL, activity)
                return Unit
            }
            3 -> {
                val adUnitId = first as String
                val adInstances = second as AdsManagerImpl
                // Any other id loads nothing, and a null ad is skipped by the safe call.
                when (adUnitId) {
                    "YOUR_REWARDED_AD_UNIT_ID" -> adInstances.rewardedAd?.loadAd()
                    "YOUR_INTERSTITIAL_AD_UNIT_ID" -> adInstances.interstitialAd?.loadAd()
                }
                return Unit
            }
            4 -> {
                val adapter = first as ChatsAdapter
                val item = second as GreetItem
                adapter.onGreetTyped.invoke(item)
                return Unit
            }
            5 -> {
                // Builds a descriptor with one element per enum constant
                val enumValues = first as ne.y_2<*>
                val values = enumValues.a
                val name = second as String
                // The descriptor is sized to the number of values before each value's name is
                // added, in the order of values, with false as the second argument.
                val descriptor: ne.c0_2 = ne.x_2(name, values.size)
                for (value in values) {
                    descriptor.j(value.name, false)
                }
                return descriptor
            }
            else -> {
                // Maps every alias (and, when case-insensitive, the lowercased name) to its element index
                val targetMap = LinkedHashMap<String, Int>()
                val json = second as oe.b_2
                val descriptor = first as le.g_2
                // Lowercasing applies only when both conditions hold; otherwise aliases go in
                // unchanged and elementName below stays null, so plain element names are added
                // only in the lowercase case.
                val lowercase = json.a.m && descriptor.kind == le.j.c
                pe.q_2.q(descriptor, json)
                for (index in 0 until descriptor.d()) {
                    // singleOrNull gives null when the element has no oe.t_2 entry or more than
                    // one, and then none of its aliases are added.
                    val aliases = descriptor.f(index).filterIsInstance<oe.t_2>().singleOrNull()?.names
                    if (aliases != null) {
                        for (alias in aliases) {
                            pe.q_2.f(targetMap, descriptor, if (lowercase) alias.lowercase() else alias, index)
                        }
                    }
                    val elementName = if (lowercase) descriptor.e(index).lowercase() else null
                    if (elementName != null) {
                        pe.q_2.f(targetMap, descriptor, elementName, index)
                    }
                }
                // An empty result returns emptyMap instead of the empty LinkedHashMap.
                return if (targetMap.isEmpty()) {
                    emptyMap<String, Int>()
                } else {
                    targetMap
                }            }
        }}}
