/*
 * Holds a single static ModuleScope, created once by BotMathViewHolder when the class loads.
 */
package app.state;

import app.bot.BotMathViewHolder;
import app.di.ModuleScope;
import app.di.lambdas.SwitchLambda;

/**
 * Holder of the state.
 */
public abstract class StateHolder {
  public static final ModuleScope state
      = BotMathViewHolder.createModuleScope(new SwitchLambda(8));
}
