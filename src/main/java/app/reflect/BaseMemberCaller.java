/*
 * Shared base for reflective member callers. It records the member, its return type, an optional
 * receiver class and the parameter type list, and checks receivers and arguments before a call.
 */
package app.reflect;

import extensions.BillingExtensionsKt;

import tasks.TaskListenerRunnable;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMemberCaller implements MemberCaller {
    public final List parameterTypes;
    public final Member member;
    public final Type returnType;
    public final Class receiverClass;

    public BaseMemberCaller(Member member, Type type, Class cls, Type[] typeArr) {
        this.member = member;
        this.returnType = type;
        this.receiverClass = cls;
        // With no receiver class, parameterTypes is built from typeArr alone.
        if (cls != null) {
            // the receiver class is prepended to the declared parameter types
            TaskListenerRunnable taskListenerRunnable = new TaskListenerRunnable(2);
            taskListenerRunnable.add(cls);
            taskListenerRunnable.addAll(typeArr);
            ArrayList arrayList = (ArrayList) taskListenerRunnable.items;
            List g = kotlin.collections.s_2.g(arrayList.toArray(new Type[arrayList.size()]));
            // If g yields null, the list falls back to typeArr without the receiver.
            if (g == null) {
                g = kotlin.collections.q_2.H(typeArr);
            }
            this.parameterTypes = g;
            return;
        }
        this.parameterTypes = kotlin.collections.q_2.H(typeArr);
    }

    @Override
    public final List getParameterTypes() {
        return this.parameterTypes;
    }

    @Override
    public final Member getMember() {
        return this.member;
    }

    /**
     * Only validates: the arguments are passed with this caller to
     * BillingExtensionsKt.checkArguments, and nothing is invoked in this method.
     */
    public void invoke(Object[] objArr) {
        BillingExtensionsKt.checkArguments(this, objArr);
    }

    public final void checkReceiver(Object obj) {
        // Rejects a null receiver and any object that is not an instance of the member's declaring
        // class; instances of subclasses pass.
        if (obj == null || !this.member.getDeclaringClass().isInstance(obj)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }

    @Override
    public final Type getReturnType() {
        return this.returnType;
    }
}
