/*
 * Builds a BonusState. Each of the three setters calls copyOnWrite before passing the value to
 * BonusState's static setter, so an immutable starting instance is copied before the first write.
 * None of them returns the builder, so calls cannot be chained.
 */
package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class BonusStateBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
   public BonusStateBuilder(GeneratedMessageLite instance) {
      super(instance);
   }

   public final void setLastToken(String value) {
      this.copyOnWrite();
      BonusState.setLastToken((BonusState) this.instance, value);
   }

   public final void setLastRequestTime(long value) {
      this.copyOnWrite();
      BonusState.setLastRequestTime((BonusState) this.instance, value);
   }

   public final void setCountOfBonuses(long value) {
      this.copyOnWrite();
      BonusState.setCountOfBonuses((BonusState) this.instance, value);
   }
}
