package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

@SuppressWarnings("deprecation")
public final class FirebaseLimits extends GeneratedMessageLite implements MessageLiteOrBuilder {
   public static final int FIREBASE_NUMBER_LIMIT_FIELD_NUMBER = 1;
   public static final int FIREBASE_FREQUENCY_OF_LIMITS_IN_DAYS_FIELD_NUMBER = 2;
   private int firebaseNumberLimit_;
   private int firebaseFrequencyOfLimitsInDays_;
   private static final FirebaseLimits DEFAULT_INSTANCE;
   private static volatile Parser<FirebaseLimits> PARSER;

   public final int getFirebaseNumberLimit() {
      return this.firebaseNumberLimit_;
   }

   public static void setFirebaseNumberLimit(FirebaseLimits message, int value) {
      message.firebaseNumberLimit_ = value;
   }

   public final int getFirebaseFrequencyOfLimitsInDays() {
      return this.firebaseFrequencyOfLimitsInDays_;
   }

   public static void setFirebaseFrequencyOfLimitsInDays(FirebaseLimits message, int value) {
      message.firebaseFrequencyOfLimitsInDays_ = value;
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case NEW_BUILDER:
            return new FirebaseLimitsBuilder(DEFAULT_INSTANCE);
         case NEW_MUTABLE_INSTANCE:
            return new FirebaseLimits();
         case BUILD_MESSAGE_INFO:
            Object[] objects = {"firebaseNumberLimit_", "firebaseFrequencyOfLimitsInDays_"};
            // Encoded field layout read by the protobuf lite runtime
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", objects);
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (FirebaseLimits.class) {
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

   public FirebaseLimits() {
   }

   static {
      FirebaseLimits defaultInstance = new FirebaseLimits();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(FirebaseLimits.class, defaultInstance);
   }

   public static FirebaseLimits getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static FirebaseLimitsBuilder newBuilder() {
      return (FirebaseLimitsBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static FirebaseLimits parseFromStream(InputStream stream) throws InvalidProtocolBufferException {
      return (FirebaseLimits)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }
}
