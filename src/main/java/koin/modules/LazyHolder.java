/*
 * Holds a module built once, at class load, by c_2.Z from a ModuleInitializer.
 */
package koin.modules;

import af.c_2;

public abstract class LazyHolder {
    public static final cf.a_2 module = c_2.Z(new ModuleInitializer(0));
}
