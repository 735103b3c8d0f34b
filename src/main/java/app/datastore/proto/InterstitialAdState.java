package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

/**
 * Proto representation for managing interstitial ad states.
 */
public final class InterstitialAdState extends GeneratedMessageLite<
    InterstitialAdState, InterstitialAdStateBuilder> implements
    MessageLiteOrBuilder {

  private static final InterstitialAdState DEFAULT_INSTANCE;
  public static final int LAST_TIME_SUCCESS_INTERSTITIAL_AD_WATCHED_FIELD_NUMBER = 1;
  private long lastTimeSuccessInterstitialAdWatched_;
  public static final int NEW_SESSION_FIELD_NUMBER = 2;
  private boolean newSession_;
  private static volatile Parser<InterstitialAdState> PARSER;

  static {
    DEFAULT_INSTANCE = new InterstitialAdState();
    GeneratedMessageLite.registerDefaultInstance(InterstitialAdState.class, DEFAULT_INSTANCE);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new InterstitialAdState();
      case NEW_BUILDER:
        return new InterstitialAdStateBuilder(getDefaultInstance());
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "lastTimeSuccessInterstitialAdWatched_",
            "newSession_",
        };
        return GeneratedMessageLite.newMessageInfo(
            DEFAULT_INSTANCE,
            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0003\u0002\u0007",
            objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<InterstitialAdState> parser = PARSER;
        if (parser == null) {
          synchronized (InterstitialAdState.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<InterstitialAdState>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  public static void setLastTimeSuccessInterstitialAdWatched(
      InterstitialAdState instance,
      long value) {

    instance.lastTimeSuccessInterstitialAdWatched_ = value;
  }

  public static void setNewSession(
      InterstitialAdState instance,
      boolean value) {

    instance.newSession_ = value;
  }

  public final long getLastTimeSuccessInterstitialAdWatched() {
    return lastTimeSuccessInterstitialAdWatched_;
  }

  public final boolean getNewSession() {
    return newSession_;
  }

  public static InterstitialAdState getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static InterstitialAdState emptyInstance() {
    return DEFAULT_INSTANCE;
  }

  public static InterstitialAdState parseFrom(InputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE,
        input);
  }
}
