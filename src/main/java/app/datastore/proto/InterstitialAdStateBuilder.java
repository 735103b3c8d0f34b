/*
 * Builds InterstitialAdState values; each setter calls copyOnWrite before writing through the
 * message's static setter.
 */
package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class InterstitialAdStateBuilder extends GeneratedMessageLite.Builder<
    InterstitialAdState, InterstitialAdStateBuilder> implements
    MessageLiteOrBuilder {
  public InterstitialAdStateBuilder(InterstitialAdState defaultInstance) {
    super(defaultInstance);
  }

  public final void setNewSession(boolean value) {
    // Copies the message first, so the shared default instance passed to the constructor is never
    // changed.
    copyOnWrite();
    InterstitialAdState.setNewSession(instance, value);
  }

  public final void setLastTimeSuccessInterstitialAdWatched(long value) {
    copyOnWrite();
    InterstitialAdState.setLastTimeSuccessInterstitialAdWatched(instance, value);
  }
}
