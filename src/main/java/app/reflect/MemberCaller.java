/*
 * Contract for invoking a reflected member with an argument array and for reporting its member,
 * parameter types and return type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface MemberCaller {
    Object call(Object[] objArr) throws IllegalAccessException, InstantiationException, InvocationTargetException;

    List getParameterTypes();

    Member getMember();

    Type getReturnType();
}
