/*
 * Builds a SessionState through one setter, which calls copyOnWrite so that the immutable starting
 * instance is copied before newSession is written.
 */
package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SessionStateBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
   public SessionStateBuilder(GeneratedMessageLite instance) {
      super(instance);
   }

   public final void setNewSession(boolean value) {
      this.copyOnWrite();
      SessionState.setNewSession((SessionState) this.instance, value);
   }
}
