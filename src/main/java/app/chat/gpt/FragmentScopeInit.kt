/*
 * Deferred action whose result depends on mode. Modes 0 and 1 pass the scan or text chat fragment
 * to NavigationExtensions.runOnFragment with a ChatActionCallback of the same mode, then return
 * Unit. Any other mode returns the fragment's Koin scope, creating it on first use. The
 * linkToActivity flag goes to the callback in the first two modes; in scope mode it decides
 * whether the scope is linked to the host activity's scope.
 */
package app.chat.gpt

import androidx.fragment.app.Fragment
import app.registrar.NavigationExtensions
import app.scopes.ScopeCloseCallback
import app.scopes.ScopeLifecycleObserver
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatFragment
import org.koin.android.ext.android.getKoin
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.component.getScopeId
import org.koin.core.qualifier.TypeQualifier
import org.koin.ext.getFullName

class FragmentScopeInit(
    private val fragment: Fragment,
    private val linkToActivity: Boolean,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val f = fragment as GptScanChatFragment
                val enableAdblock = linkToActivity
                NavigationExtensions.runOnFragment(f, ChatActionCallback(0, f, enableAdblock))
                Unit
            }

            1 -> {
                val r = fragment as GptChatFragment
                val enableAdblock = linkToActivity
                NavigationExtensions.runOnFragment(r, ChatActionCallback(1, r, enableAdblock))
                Unit
            }

            else -> {
                val f = fragment as ScopeFragment
                // An existing scope under the fragment's scope id is reused, so repeated calls
                // return the same scope.
                var scope = f.getKoin().getScopeOrNull(f.getScopeId())
                if (scope == null) {
                    // No scope yet: create one bound to this fragment's lifecycle
                    scope = f.getKoin().createScope(f.getScopeId(), TypeQualifier(f::class), f)
                    scope.registerCallback(ScopeCloseCallback())
                    // The close callback and lifecycle observer are attached only when the scope
                    // is created here, so each scope gets them once.
                    f.lifecycle.addObserver(ScopeLifecycleObserver(scope, 0))
                }
                if (linkToActivity) {
                    val parentActivity = f.requireActivity()
                    var activityScope = parentActivity.getKoin().getScopeOrNull(parentActivity.getScopeId())
                    if (activityScope == null) {
                        val activity = f.requireActivity()
                        // If nothing exists under the activity's scope id, this falls back to a
                        // scope whose id is the activity class's full name.
                        activityScope = activity.getKoin().getScopeOrNull(activity::class.getFullName())
                    }
                    if (activityScope != null) {
                        scope.linkTo(activityScope)
                    } else {
                        // Without a parent scope, the fragment scope stays unlinked but is still
                        // returned; only a debug message is logged.
                        scope.getKoin().logger.debug("Fragment '$f' can't be linked to parent activity scope. No Parent Scope found.")
                    }
                }
                scope
            }
        }
    }
}
