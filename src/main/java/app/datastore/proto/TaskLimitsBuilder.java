/*
 * Builds TaskLimits values with four int setters; each calls copyOnWrite and then writes one
 * counter through the static setter on TaskLimits.
 */
package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TaskLimitsBuilder extends GeneratedMessageLite.Builder<
    TaskLimits, TaskLimitsBuilder> implements
    MessageLiteOrBuilder {
  /**
   * TaskLimits passes its shared default instance here, so a new builder starts with every counter
   * at zero.
   */
  public TaskLimitsBuilder(TaskLimits defaultInstance) {
    super(defaultInstance);
  }

  public final void setAboveSolvingTaskLimit(int value) {
    // Must come before the write so the default instance is never edited.
    copyOnWrite();
    TaskLimits.setAboveSolvingTaskLimit(instance, value);
  }

  public final void setBookmarksAddedCount(int value) {
    copyOnWrite();
    TaskLimits.setBookmarksAddedCount(instance, value);
  }

  public final void setCloseResultsScreen(int value) {
    copyOnWrite();
    TaskLimits.setCloseResultsScreen(instance, value);
  }

  public final void setLikeTaskCount(int value) {
    copyOnWrite();
    TaskLimits.setLikeTaskCount(instance, value);
  }
}
