package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

@SuppressWarnings("deprecation")
public final class WolframSettings extends GeneratedMessageLite implements MessageLiteOrBuilder {
   public static final int WOLFRAM_RESULT_FIELD_NUMBER = 1;
   public static final int PRO_BUTTON_FIELD_NUMBER = 2;
   private static final WolframSettings DEFAULT_INSTANCE;
   private static volatile Parser<WolframSettings> PARSER;
   private boolean proButton_;
   private boolean wolframResult_;

   public final boolean getProButton() {
      return this.proButton_;
   }

   public static void setProButton(WolframSettings message, boolean proButton) {
      message.proButton_ = proButton;
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case NEW_BUILDER:
            return new WolframSettingsBuilder(DEFAULT_INSTANCE);
         case NEW_MUTABLE_INSTANCE:
            return new WolframSettings();
         case BUILD_MESSAGE_INFO:
            Object[] objects = {"wolframResult_", "proButton_"};
            // Encoded field layout read by the protobuf lite runtime
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0007", objects);
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (WolframSettings.class) {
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

   static {
      WolframSettings defaultInstance = new WolframSettings();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(WolframSettings.class, defaultInstance);
   }

   public WolframSettings() {
   }

   public static WolframSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static WolframSettings getDefaultCopy() {
      return DEFAULT_INSTANCE;
   }

   public static WolframSettings parseFromStream(InputStream stream) throws InvalidProtocolBufferException {
      return (WolframSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }
}
