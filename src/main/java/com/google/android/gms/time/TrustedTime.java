package com.google.android.gms.time;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.time.zzan;
import com.google.android.gms.internal.time.zzay;
import com.google.android.gms.internal.time.zzhl;
import com.google.android.gms.tasks.Task;

/**
 * The entrypoint for the trusted time API. For more information, see {@link TrustedTimeClient},
 * {@link TrustedTime#createClient}, and {@link Ticks}.
 */
public final class TrustedTime {
  /**
   * Asynchronously creates a {@link TrustedTimeClient} bound to the given context.
   *
   * <p>Call {@link TrustedTimeClient#dispose()} once you've finished using the client.
   */
  @NonNull
  public static Task<TrustedTimeClient> createClient(@NonNull Context context) {
    return createClientTask(context, new zzan(context));
  }

  /**
   * Asynchronously creates a {@link TrustedTimeClient} for the given activity.
   *
   * <p>Call {@link TrustedTimeClient#dispose()} once you've finished using the client.
   */
  @NonNull
  public static Task<TrustedTimeClient> createClient(@NonNull Activity activity) {
    return createClientTask(activity, new zzan(activity));
  }

  // Utility class; don't instantiate.
  private TrustedTime() {}

  /**
   * Returns a raw Task; the result of the continuation built from zzc() is what callers receive as
   * Task<TrustedTimeClient>.
   */
  private static Task createClientTask(Context context, zzay timeSignalSource) {
    // The application context is passed on instead of the caller's context, so the client does not
    // keep an Activity reference alive after it is destroyed.
    Context applicationContext = context.getApplicationContext();

    // The continuation runs on the executor from zzhl.zza() only once the zzc() task completes,
    // whether it succeeds or fails.
    return timeSignalSource
        .zzc()
        .continueWithTask(zzhl.zza(), new zzc(applicationContext));
  }
}
