package app.functions;

import app.base.FunctionDelegate;

/**
 * A Function with four arguments.
 *
 */
public interface FourArgInvoker extends FunctionDelegate {
    /**
     * Arguments and result are plain Object, so caller and implementation must agree on types.
     */
    Object invoke(Object obj1, Object obj2, Object obj3, Object obj4);
}
