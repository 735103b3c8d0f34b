package com.google.android.gms.time;

import androidx.annotation.NonNull;

import java.time.Duration;

/** A ticker for elapsed real time, expressed as {@link Ticks}. */
public interface Ticker {
  /** Returns {@link Ticks} for the current instant. */
  @NonNull
  Ticks ticks();

  /** Returns the {@link Ticks} associated with {@code elapsedRealtimeMillis}. */
  @NonNull
  Ticks ticksForElapsedRealtimeMillis(long elapsedRealtimeMillis);

  /** Returns the {@link Ticks} associated with {@code elapsedRealtimeNanos}. */
  @NonNull
  Ticks ticksForElapsedRealtimeNanos(long elapsedRealtimeNanos);

  /** Returns the elapsed real time in milliseconds for the specified {@link Ticks}. */
  long elapsedRealtimeMillisForTicks(@NonNull Ticks ticks);

  /**
   * Returns the elapsed real time in nanoseconds for the specified {@link Ticks}.
   *
   * <p>Related methods: {@link #millisBetween}, {@link #durationBetween}.
   */
  long elapsedRealtimeNanosForTicks(@NonNull Ticks ticks);

  /**
   * Returns the number of milliseconds elapsed from {@code fromTicks} to {@code toTicks}.
   *
   * @see #elapsedRealtimeNanosForTicks
   */
  long millisBetween(@NonNull Ticks fromTicks, @NonNull Ticks toTicks);

  /**
   * Returns the {@link Duration} elapsed from {@code fromTicks} to {@code toTicks}.
   *
   * @see #elapsedRealtimeNanosForTicks
   */
  @NonNull
  Duration durationBetween(@NonNull Ticks fromTicks, @NonNull Ticks toTicks);
}
