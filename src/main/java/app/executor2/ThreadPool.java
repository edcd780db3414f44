/*
 * Wraps a java.util.concurrent executor chosen by a pool type code and forwards submitted tasks to
 * it. The int constructor builds one of three ThreadPoolExecutor setups. The other constructor
 * adopts a caller's ExecutorService as type 3. execute switches on the same code: types 0, 1 and 2
 * pass the task straight through, and any other type wraps it in a PriorityRunnable with priority
 * 1 first.
 */
package app.executor2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import task.PriorityRunnable;

public final class ThreadPool implements Executor {
    public final Executor executor;
    // 0: io pool, 1: message pool, 2: single pool, 3: wraps a given executor
    public final int poolType;

    public ThreadPool(final int poolType) {
        this.poolType = poolType;
        switch (poolType) {
            case 1: {
                // One thread and an unbounded queue, so tasks run one at a time in submission
                // order on a thread at priority 10.
                executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new NamedThreadFactory(Executors.defaultThreadFactory(), "message-pool-%d", new AtomicLong(0L), 10));
                break;
            }
            case 2: {
                // This is the same one-thread, unbounded-queue setup as type 1, but its threads
                // keep the default factory's priority.
                executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new NamedThreadFactory(Executors.defaultThreadFactory(), "single-pool-%d", new AtomicLong(0L), null));
                break;
            }
            default: {
                // Any type other than 1 or 2 lands here. With no core threads and a
                // SynchronousQueue, each task goes straight to an idle thread or to a new one, and
                // a thread that stays idle for 60 seconds ends.
                executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>(),
                        new NamedThreadFactory(Executors.defaultThreadFactory(), "io-pool-%d", new AtomicLong(0L), null));
            }
        }
    }

    public ThreadPool(final ExecutorService executor) {
        poolType = 3;
        this.executor = executor;
    }

    @Override
    public final void execute(final Runnable command) {
        switch (poolType) {
            case 1: {
                ((ThreadPoolExecutor) executor).execute(command);
                break;
            }
            case 2: {
                ((ThreadPoolExecutor) executor).execute(command);
                break;
            }
            // The default branch sits before case 0, but a switch matches by label, so type 0
            // still takes the plain path below.
            default: {
                executor.execute(new PriorityRunnable(command, 1));
                break;
            }
            case 0: {
                ((ThreadPoolExecutor) executor).execute(command);
            }
        }
    }
}
