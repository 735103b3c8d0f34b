package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

@SuppressWarnings("deprecation")
public final class AppState extends GeneratedMessageLite implements MessageLiteOrBuilder {
   public static final int APP_RUN_EARLY_FIELD_NUMBER = 1;
   public static final int ONBOARDING_SHOWN_FIELD_NUMBER = 2;
   public static final int MAIN_SCREEN_SHOWN_FIELD_NUMBER = 3;
   public static final int IN_APP_REVIEW_ENABLED_FIELD_NUMBER = 4;
   public static final int PREVIOUS_VERSION_FIELD_NUMBER = 5;
   public static final int REWARDED_VIDEO_WATCHED_FIELD_NUMBER = 6;
   public static final int INTERSTITIAL_VIDEO_WATCHED_FIELD_NUMBER = 7;
   public static final int LAST_PROMPT_ID_OPENED_FIELD_NUMBER = 8;
   public static final int LAUNCH_COUNT_FIELD_NUMBER = 9;
   public static final int LAST_UPDATE_VERSION_FIELD_NUMBER = 10;
   private boolean appRunEarly_;
   private boolean onboardingShown_;
   private boolean mainScreenShown_;
   private boolean inAppReviewEnabled_;
   private long rewardedVideoWatched_;
   private long interstitialVideoWatched_;
   private int lastPromptIdOpened_;
   private int launchCount_;
   private long lastUpdateVersion_;
   private String previousVersion_ = "";
   private static final AppState DEFAULT_INSTANCE;
   private static volatile Parser<AppState> PARSER;

   public final boolean isAppRunEarly() {
      return this.appRunEarly_;
   }

   public static void setAppRunEarly(AppState message) {
      message.appRunEarly_ = true;
   }

   public final boolean isOnboardingShown() {
      return this.onboardingShown_;
   }

   public static void setOnboardingShown(AppState message) {
      message.onboardingShown_ = true;
   }

   public final boolean isMainScreenShown() {
      return this.mainScreenShown_;
   }

   public static void setMainScreenShown(AppState message, boolean value) {
      message.mainScreenShown_ = value;
   }

   public final boolean isInAppReviewEnabled() {
      return this.inAppReviewEnabled_;
   }

   public static void setInAppReviewEnabled(AppState message, boolean value) {
      message.inAppReviewEnabled_ = value;
   }

   public final String getPreviousVersion() {
      return this.previousVersion_;
   }

   public static void setPreviousVersion(AppState message, String value) {
      message.getClass();
      if (value != null) {
         message.previousVersion_ = value;
      } else {
         throw new NullPointerException();
      }
   }

   public final long getRewardedVideoWatched() {
      return this.rewardedVideoWatched_;
   }

   public static void setRewardedVideoWatched(AppState message, long value) {
      message.rewardedVideoWatched_ = value;
   }

   public final long getInterstitialVideoWatched() {
      return this.interstitialVideoWatched_;
   }

   public static void setInterstitialVideoWatched(AppState message, long value) {
      message.interstitialVideoWatched_ = value;
   }

   public final int getLastPromptIdOpened() {
      return this.lastPromptIdOpened_;
   }

   public static void setLastPromptIdOpened(AppState message, int value) {
      message.lastPromptIdOpened_ = value;
   }

   public final int getLaunchCount() {
      return this.launchCount_;
   }

   public static void setLaunchCount(AppState message, int value) {
      message.launchCount_ = value;
   }

   public final long getLastUpdateVersion() {
      return this.lastUpdateVersion_;
   }

   public static void setLastUpdateVersion(AppState message, long value) {
      message.lastUpdateVersion_ = value;
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case NEW_BUILDER:
            return new AppStateBuilder(DEFAULT_INSTANCE);
         case NEW_MUTABLE_INSTANCE:
            return new AppState();
         case BUILD_MESSAGE_INFO:
            Object[] objects = {"appRunEarly_", "onboardingShown_", "mainScreenShown_", "inAppReviewEnabled_", "previousVersion_", "rewardedVideoWatched_", "interstitialVideoWatched_", "lastPromptIdOpened_", "launchCount_", "lastUpdateVersion_"};
            // Encoded field layout read by the protobuf lite runtime
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\u0007\u0002\u0007\u0003\u0007\u0004\u0007\u0005\u0208\u0006\u0002\u0007\u0002\b\u0004\t\u0004\n\u0002", objects);
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (AppState.class) {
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

   public AppState() {
   }

   static {
      AppState defaultInstance = new AppState();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(AppState.class, defaultInstance);
   }

   public static AppState getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static AppStateBuilder newBuilder() {
      return (AppStateBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static AppState parseFromStream(InputStream stream) throws InvalidProtocolBufferException {
      return (AppState)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }
}
