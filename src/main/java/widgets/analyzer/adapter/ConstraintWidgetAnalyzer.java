/*
 * Thin subclass passing its widget straight to the analyzer base constructor, adding no behaviour.
 */
package widgets.analyzer.adapter;

public final class ConstraintWidgetAnalyzer extends androidx.constraintlayout.core.widgets.analyzer.b_2 {

    public ConstraintWidgetAnalyzer(androidx.constraintlayout.core.widgets.analyzer.f_2 widget) {
        super(widget);
    }
}
