package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

@SuppressWarnings("deprecation")
public final class BonusState extends GeneratedMessageLite implements MessageLiteOrBuilder {
   public static final int LAST_TOKEN_FIELD_NUMBER = 1;
   public static final int LAST_REQUEST_TIME_FIELD_NUMBER = 2;
   public static final int COUNT_OF_BONUSES_FIELD_NUMBER = 3;
   private long countOfBonuses_;
   private long lastRequestTime_;
   private String lastToken_ = "";
   private static final BonusState DEFAULT_INSTANCE;
   private static volatile Parser<BonusState> PARSER;

   public final String getLastToken() {
      return this.lastToken_;
   }

   public static void setLastToken(BonusState message, String value) {
      message.getClass();
      message.lastToken_ = value;
   }

   public final long getLastRequestTime() {
      return this.lastRequestTime_;
   }

   public static void setLastRequestTime(BonusState message, long value) {
      message.lastRequestTime_ = value;
   }

   public final long getCountOfBonuses() {
      return this.countOfBonuses_;
   }

   public static void setCountOfBonuses(BonusState message, long value) {
      message.countOfBonuses_ = value;
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case NEW_BUILDER:
            return new BonusStateBuilder(DEFAULT_INSTANCE);
         case NEW_MUTABLE_INSTANCE:
            return new BonusState();
         case BUILD_MESSAGE_INFO:
            Object[] objects = {"lastToken_", "lastRequestTime_", "countOfBonuses_"};
            // Encoded field layout read by the protobuf lite runtime
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0002\u0003\u0002", objects);
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (BonusState.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public BonusState() {
   }

   static {
      BonusState defaultInstance = new BonusState();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(BonusState.class, defaultInstance);
   }

   public static BonusState getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static BonusState getDefaultCopy() {
      return DEFAULT_INSTANCE;
   }

   public static BonusState parseFromStream(InputStream stream) throws InvalidProtocolBufferException {
      return (BonusState)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }
}
