/*
 * Builds a WolframSettings, but only proButton can be set here, after copyOnWrite, so
 * wolframResult keeps the value the builder started with.
 */
package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class WolframSettingsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
   public WolframSettingsBuilder(GeneratedMessageLite instance) {
      super(instance);
   }

   public final void setProButton(boolean value) {
      this.copyOnWrite();
      WolframSettings.setProButton((WolframSettings) this.instance, value);
   }
}
