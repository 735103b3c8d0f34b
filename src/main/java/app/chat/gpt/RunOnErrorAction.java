/*
 * A one-argument callback that ignores its argument, invokes the stored Function0 if one was
 * supplied, and then returns Unit.INSTANCE. Both switch branches do the same work.
 */
package app.chat.gpt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RunOnErrorAction implements Function1 {
    public final int variant;
    public final Function0 setIsProgressBarVisible;

    public RunOnErrorAction(Function0 function0, int i) {
        this.variant = i;
        this.setIsProgressBarVisible = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Function0 function0 = this.setIsProgressBarVisible;
                // A null function is accepted, and the call then only returns Unit.
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0 function02 = this.setIsProgressBarVisible;
                if (function02 != null) {
                    function02.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
