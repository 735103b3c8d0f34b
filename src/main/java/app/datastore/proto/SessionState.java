package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

@SuppressWarnings("deprecation")
public final class SessionState extends GeneratedMessageLite implements MessageLiteOrBuilder {
   public static final int NEW_SESSION_FIELD_NUMBER = 1;
   private boolean newSession_;
   private static final SessionState DEFAULT_INSTANCE;
   private static volatile Parser<SessionState> PARSER;

   public final boolean getNewSession() {
      return this.newSession_;
   }

   public static void setNewSession(SessionState message, boolean value) {
      message.newSession_ = value;
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case NEW_BUILDER:
            return new SessionStateBuilder(DEFAULT_INSTANCE);
         case NEW_MUTABLE_INSTANCE:
            return new SessionState();
         case BUILD_MESSAGE_INFO:
            Object[] objects = {"newSession_"};
            // Encoded field layout read by the protobuf lite runtime
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007", objects);
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (SessionState.class) {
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

   public SessionState() {
   }

   static {
      SessionState defaultInstance = new SessionState();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(SessionState.class, defaultInstance);
   }

   public static SessionState getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static SessionState getDefaultCopy() {
      return DEFAULT_INSTANCE;
   }

   public static SessionState parseFromStream(InputStream stream) throws InvalidProtocolBufferException {
      return (SessionState)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }
}
