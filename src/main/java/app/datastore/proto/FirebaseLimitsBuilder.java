/*
 * FirebaseLimits.newBuilder returns this builder, which starts from the shared default instance.
 * Each setter calls copyOnWrite before writing, so that default stays unchanged, and returns this
 * so both limits can be set in one chained expression.
 */
package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class FirebaseLimitsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
   public FirebaseLimitsBuilder(GeneratedMessageLite instance) {
      super(instance);
   }

   public final FirebaseLimitsBuilder setFirebaseNumberLimit(int value) {
      this.copyOnWrite();
      FirebaseLimits.setFirebaseNumberLimit((FirebaseLimits) this.instance, value);
      return this;
   }

   public final FirebaseLimitsBuilder setFirebaseFrequencyOfLimitsInDays(int value) {
      this.copyOnWrite();
      FirebaseLimits.setFirebaseFrequencyOfLimitsInDays((FirebaseLimits) this.instance, value);
      return this;
   }
}
