package app.functions;

import kotlin.Function;

/**
 * A Function with six arguments.
 *
 */
public interface SixArgInvoker extends Function {
    /**
     * Arguments and result are plain Object, so caller and implementation must agree on types.
     */
    Object invoke(Object obj1, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6);
}
