package com.google.android.gms.time;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.time.trustedtime.OnNewTimeSignalAvailableListener;
import com.google.android.gms.time.trustedtime.TimeSignal;

import java.time.Instant;

/**
 * Client for access to the trusted time API. Call {@link #dispose()} when you are done using the
 * client.
 */
public interface TrustedTimeClient {
  /** Returns the most recently available {@link TimeSignal}, or null if none is available. */
  @Nullable
  TimeSignal getLatestTimeSignal();

  /** Registers a listener that is notified when a new {@link TimeSignal} becomes available. */
  void addTimeSignalListener(@NonNull OnNewTimeSignalAvailableListener listener);

  /**
   * Removes an {@link OnNewTimeSignalAvailableListener} which was previously added via {@link
   * #addTimeSignalListener}.
   */
  void removeTimeSignalListener(@NonNull OnNewTimeSignalAvailableListener listener);

  /**
   * Disposes of the client.
   *
   * @return A {@link Task} that completes after the client has been disposed.
   */
  @NonNull
  Task<Void> dispose();

  /** Computes the current instant from the latest available time signal, if any. */
  @Nullable
  Instant computeCurrentInstant();

  /**
   * Computes the current unix epoch based millis from the latest available time signal, if any.
   *
   * @return The UNIX-epoch based millis value of the instant, if available.
   */
  @Nullable
  Long computeCurrentUnixEpochMillis();
}
