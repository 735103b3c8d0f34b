/*
 * Wraps a CropView in a no-argument Kotlin function that asks the view to redraw and returns Unit,
 * so it can be passed where a Function0 callback is expected.
 */
package app.crop;

import android.view.View;

import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.CropView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Redraws the crop view; every variant does the same.
 */
public final class InvalidateAction implements Function0 {
    public final int variant;
    public final CropView cropView;

    public InvalidateAction(CropView view, int i) {
        this.variant = i;
        this.cropView = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        View view = this.cropView;
        // All four branches call invalidate and return Unit, including default for any variant
        // other than 0 to 2, so variant never changes the outcome.
        switch (this.variant) {
            case 0:
                view.invalidate();
                return Unit.INSTANCE;
            case 1:
                view.invalidate();
                return Unit.INSTANCE;
            case 2:
                view.invalidate();
                return Unit.INSTANCE;
            default:
                view.invalidate();
                return Unit.INSTANCE;
        }
    }
}
