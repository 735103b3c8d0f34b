/*
 * Base for report rules that stores a description and an int kind. describe hands the rule and the
 * declaration to NavControllerFinder.describeFailure, and accepts is left to subclasses.
 */
package app.collections2;

import navigation.NavControllerFinder;

public abstract class BaseReportRule implements ReportRule {
    public final String description;
    public final int kind;

    public BaseReportRule(String description, int i) {
        this.kind = i;
        this.description = description;
    }

    @Override
    public final String describe(kotlin.reflect.jvm.internal.impl.load.java.descriptors.a_2 declarationDescriptor) {
        // Both branches are identical, so kind has no effect on the text returned here or by
        // getDescription.
        switch (kind) {
            case 0:
                return NavControllerFinder.describeFailure(this, declarationDescriptor);
            default:
                return NavControllerFinder.describeFailure(this, declarationDescriptor);
        }
    }

    @Override
    public final String getDescription() {
        switch (kind) {
            case 0:
                return description;
            default:
                return description;
        }
    }
}
