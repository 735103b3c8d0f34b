package com.google.android.gms.time.trustedtime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.time.Ticks;

import java.time.Duration;

/** Provides computed Instants for the current TimeSignal. */
public interface TimeSignal {
  /** Returns the {@link Ticks} at which the time signal was acquired. */
  @NonNull
  Ticks getAcquisitionTicks();

  /** Returns the {@link Duration} representing the estimated error of the acquisition. */
  @NonNull
  Duration getAcquisitionEstimatedError();

  /** Same as {@link #getAcquisitionEstimatedError}, as millis. */
  long getAcquisitionEstimatedErrorMillis();

  /** Returns the instant computed from this {@link TimeSignal} for the current time, if any. */
  @Nullable
  ComputedInstant computeCurrentInstant();

  /**
   * Same as {@link #computeCurrentInstant()} except that the caller specifies at which {@link Ticks} the {@link ComputedInstant}
   * should be evaluated.
   */
  @Nullable
  ComputedInstant computeInstantAt(@NonNull Ticks ticks);
}
