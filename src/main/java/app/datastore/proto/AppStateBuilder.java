/*
 * Changes an AppState while it is being built. Each setter first calls copyOnWrite, then passes
 * the builder's instance to the matching static AppState setter. Builders come from
 * AppState.newBuilder, which starts from the shared DEFAULT_INSTANCE, so the copy step keeps every
 * write off that shared object.
 */
package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AppStateBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
   public AppStateBuilder(GeneratedMessageLite instance) {
      super(instance);
   }

   /**
    * Takes no argument because the AppState setter only ever stores true, so this flag cannot be
    * cleared through the builder.
    */
   public final void setAppRunEarly() {
      this.copyOnWrite();
      AppState.setAppRunEarly((AppState) this.instance);
   }

   public final void setOnboardingShown() {
      this.copyOnWrite();
      AppState.setOnboardingShown((AppState) this.instance);
   }

   public final void setMainScreenShown(boolean value) {
      this.copyOnWrite();
      AppState.setMainScreenShown((AppState) this.instance, value);
   }

   /**
    * Returns this so calls can be chained. The three flag setters above it return nothing.
    */
   public final AppStateBuilder setInAppReviewEnabled(boolean value) {
      this.copyOnWrite();
      AppState.setInAppReviewEnabled((AppState) this.instance, value);
      return this;
   }

   /**
    * A null value makes AppState.setPreviousVersion throw NullPointerException, which leaves the
    * already copied instance's previous version as it was.
    */
   public final AppStateBuilder setPreviousVersion(String value) {
      this.copyOnWrite();
      AppState.setPreviousVersion((AppState) this.instance, value);
      return this;
   }

   public final AppStateBuilder setRewardedVideoWatched(long value) {
      this.copyOnWrite();
      AppState.setRewardedVideoWatched((AppState) this.instance, value);
      return this;
   }

   public final void setInterstitialVideoWatched(long value) {
      this.copyOnWrite();
      AppState.setInterstitialVideoWatched((AppState) this.instance, value);
   }

   public final void setLastPromptIdOpened(int value) {
      this.copyOnWrite();
      AppState.setLastPromptIdOpened((AppState) this.instance, value);
   }

   public final AppStateBuilder setLaunchCount(int value) {
      this.copyOnWrite();
      AppState.setLaunchCount((AppState) this.instance, value);
      return this;
   }

   public final AppStateBuilder setLastUpdateVersion(long value) {
      this.copyOnWrite();
      AppState.setLastUpdateVersion((AppState) this.instance, value);
      return this;
   }
}
