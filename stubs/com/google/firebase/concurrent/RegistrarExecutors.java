// Stand-in for firebase-common's ExecutorsRegistrar executor fields under their R8 names (the real
// fields are package-private): a = background executor, c = blocking executor.
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;
import java.util.concurrent.ScheduledExecutorService;

public final class RegistrarExecutors {
    public static final Lazy<ScheduledExecutorService> a = ExecutorsRegistrar.BG_EXECUTOR;
    public static final Lazy<ScheduledExecutorService> c = ExecutorsRegistrar.BLOCKING_EXECUTOR;

    private RegistrarExecutors() {}
}
