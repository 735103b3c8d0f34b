/*
 * Loading this class runs a static block that passes an M2.a_2.m() value and a wrapped task into
 * h0_2.c. The instance field starts as null.
 */
package app.startup;

import D.h0_2;

import I.a_2;

import app.util.b_2;

public abstract class StartupInitializer {
    public static volatile z1.h_2 instance;

    static {
        h0_2 registry = h0_2.c;
        F.a_2 executor = M2.a_2.m();
        a_2 task = new a_2(1);
        b_2 callback = new b_2(task, 5);
        registry.a.l(executor, callback);
    }
}
