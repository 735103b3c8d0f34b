package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

/**
 * Proto message holding free-use limits and chat request timing.
 */
public final class UsageLimits extends GeneratedMessageLite<
    UsageLimits, CountersStateBuilder> implements
    MessageLiteOrBuilder {

  private static final UsageLimits DEFAULT_INSTANCE;
  public static final int FREE_USES_LIMIT_FIELD_NUMBER = 1;
  private int freeUsesLimit_;
  public static final int LAST_TIME_SUCCESS_REQUEST_CHAT_MILLIS_FIELD_NUMBER = 2;
  private long lastTimeSuccessRequestChatMillis_;
  public static final int TIME_RESET_LIMITS_MILLIS_FIELD_NUMBER = 3;
  private long timeResetLimitsMillis_;
  public static final int INVITE_FREE_USES_LIMIT_FIELD_NUMBER = 4;
  private int inviteFreeUsesLimit_;
  private static volatile Parser<UsageLimits> PARSER;

  static {
    DEFAULT_INSTANCE = new UsageLimits();
    GeneratedMessageLite.registerDefaultInstance(UsageLimits.class, DEFAULT_INSTANCE);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                    Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new UsageLimits();
      case NEW_BUILDER:
        return new CountersStateBuilder(getDefaultInstance());
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "freeUsesLimit_",
            "lastTimeSuccessRequestChatMillis_",
            "timeResetLimitsMillis_",
            "inviteFreeUsesLimit_",
        };
        return GeneratedMessageLite.newMessageInfo(
            DEFAULT_INSTANCE,
            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0003"
                + "\u0003\u0003\u0004\u0004",
            objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<UsageLimits> parser = PARSER;
        if (parser == null) {
          synchronized (UsageLimits.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<UsageLimits>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return Byte.valueOf((byte) 1);
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  public static void setFreeUsesLimit(
      UsageLimits instance,
      int value) {

    instance.freeUsesLimit_ = value;
  }

  public static void setInviteFreeUsesLimit(
      UsageLimits instance,
      int value) {

    instance.inviteFreeUsesLimit_ = value;
  }

  public static void setLastTimeSuccessRequestChatMillis(
      UsageLimits instance,
      long value) {

    instance.lastTimeSuccessRequestChatMillis_ = value;
  }

  public final int getFreeUsesLimit() {
    return freeUsesLimit_;
  }

  public final int getInviteFreeUsesLimit() {
    return inviteFreeUsesLimit_;
  }

  public final long getLastTimeSuccessRequestChatMillis() {
    return lastTimeSuccessRequestChatMillis_;
  }

  public static UsageLimits getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static UsageLimits emptyInstance() {
    return DEFAULT_INSTANCE;
  }

  public static UsageLimits parseFrom(final InputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE,
        input);
  }

}
