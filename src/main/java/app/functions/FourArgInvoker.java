package app.functions;

import kotlin.Function;

/**
 * A Function with four arguments.
 *
 */
public interface FourArgInvoker extends Function {
    /**
     * Arguments and result are plain Object, so caller and implementation must agree on types.
     */
    Object invoke(Object obj1, Object obj2, Object obj3, Object obj4);
}
