/*
 * Builds a UsageLimits and is typed to it. Each setter calls copyOnWrite and then passes its value
 * to a UsageLimits static setter that has a different name.
 */
package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CountersStateBuilder extends GeneratedMessageLite.Builder<UsageLimits, CountersStateBuilder> implements MessageLiteOrBuilder {
   public CountersStateBuilder(UsageLimits instance) {
      super(instance);
   }

   /**
    * Goes to setFreeUsesLimit. setSecondCount goes to setInviteFreeUsesLimit, and setLastTime goes
    * to setLastTimeSuccessRequestChatMillis.
    */
   public final void setFirstCount(int value) {
      this.copyOnWrite();
      UsageLimits.setFreeUsesLimit((UsageLimits) this.instance, value);
   }

   public final void setSecondCount(int value) {
      this.copyOnWrite();
      UsageLimits.setInviteFreeUsesLimit((UsageLimits) this.instance, value);
   }

   public final void setLastTime(long value) {
      this.copyOnWrite();
      UsageLimits.setLastTimeSuccessRequestChatMillis((UsageLimits) this.instance, value);
   }
}
