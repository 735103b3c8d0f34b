/*
 * Rule contract: test a declaration, describe it, and expose a fixed description.
 */
package app.collections2;

public interface ReportRule {
    boolean accepts(kotlin.reflect.jvm.internal.impl.load.java.descriptors.a_2 declarationDescriptor);

    String describe(kotlin.reflect.jvm.internal.impl.load.java.descriptors.a_2 declarationDescriptor);

    String getDescription();
}
