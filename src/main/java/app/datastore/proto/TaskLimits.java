package app.datastore.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

/**
 * Proto message holding task-related counters.
 */
public final class TaskLimits extends GeneratedMessageLite<
    TaskLimits, TaskLimitsBuilder> implements
    MessageLiteOrBuilder {

  private static final TaskLimits DEFAULT_INSTANCE;
  public static final int ABOVE_SOLVING_TASK_LIMIT_FIELD_NUMBER = 1;
  private int aboveSolvingTaskLimit_;
  public static final int CLOSE_RESULTS_SCREEN_FIELD_NUMBER = 2;
  private int closeResultsScreen_;
  public static final int LIKE_TASK_COUNT_FIELD_NUMBER = 3;
  private int likeTaskCount_;
  public static final int BOOKMARKS_ADDED_COUNT_FIELD_NUMBER = 4;
  private int bookmarksAddedCount_;
  private static volatile Parser<TaskLimits> PARSER;

  static {
    DEFAULT_INSTANCE = new TaskLimits();
    GeneratedMessageLite.registerDefaultInstance(TaskLimits.class, DEFAULT_INSTANCE);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new TaskLimits();
      case NEW_BUILDER:
        return new TaskLimitsBuilder(getDefaultInstance());
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "aboveSolvingTaskLimit_",
            "closeResultsScreen_",
            "likeTaskCount_",
            "bookmarksAddedCount_",
        };
        return GeneratedMessageLite.newMessageInfo(
            DEFAULT_INSTANCE,
            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\u0004"
                + "\u0003\u0004\u0004\u0004",
            objects);
      }
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER: {
        Parser<TaskLimits> parser = PARSER;
        if (parser == null) {
          synchronized (TaskLimits.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TaskLimits>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  public static void setAboveSolvingTaskLimit(
      TaskLimits instance,
      int value) {

    instance.aboveSolvingTaskLimit_ = value;
  }

  public static void setBookmarksAddedCount(
      TaskLimits instance,
      int value) {

    instance.bookmarksAddedCount_ = value;
  }

  public static void setCloseResultsScreen(
      TaskLimits instance,
      int value) {

    instance.closeResultsScreen_ = value;
  }

  public static void setLikeTaskCount(
      TaskLimits instance,
      int value) {

    instance.likeTaskCount_ = value;
  }

  public final int getAboveSolvingTaskLimit() {
    return aboveSolvingTaskLimit_;
  }

  public final int getBookmarksAddedCount() {
    return bookmarksAddedCount_;
  }

  public final int getCloseResultsScreen() {
    return closeResultsScreen_;
  }

  public final int getLikeTaskCount() {
    return likeTaskCount_;
  }

  public static TaskLimits getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static TaskLimits emptyInstance() {
    return DEFAULT_INSTANCE;
  }

  public static TaskLimits parseFrom(InputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE,
        input);
  }
}
