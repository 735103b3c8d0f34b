/*
 * Holds a single module scope, created once when this class is first initialised.
 */
package app.di.module;

import definitions.ModuleDefinitions;
import modules.ModuleScope;
import viewholders.BotMathViewHolder;

public abstract class LazyConstants {
    public static final ModuleScope lazyValue = BotMathViewHolder.createModule(new ModuleDefinitions(1));
}
