/*
 * Contract that maps a c_2 argument to an int thread priority.
 */
package com.vungle.ads.internal.task;

import org.jetbrains.annotations.NotNull;

public interface h_2 {

    public int makeAndroidThreadPriority(@NotNull c_2 jobInfo);
}
