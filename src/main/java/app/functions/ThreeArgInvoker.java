package app.functions;

import kotlin.Function;

/**
 * A Function with three arguments.
 *
 */
public interface ThreeArgInvoker extends Function {

    /**
     * Arguments and result are plain Object, so caller and implementation must agree on types.
     */
    Object invoke(Object obj1, Object obj2, Object obj3);
}
