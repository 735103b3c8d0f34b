package app.config2;

import app.inject.ScopeFactory;

import app.di.KoinModuleDispatcher;

import app.scope.ModuleScope;

/**
 * Holder for a shared module scope instance.
 */
public abstract class LazyHolder {

    /**
     * Built once when this class initializes and then shared by every reader.
     */
    public static final ModuleScope lazyValue = ScopeFactory.create(new KoinModuleDispatcher(18));

}
