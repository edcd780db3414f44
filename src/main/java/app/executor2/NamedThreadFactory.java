/*
 * Wraps another ThreadFactory so every thread it makes gets a numbered name and, when a priority
 * is given, that fixed priority.
 */
package app.executor2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate;
    public final String namePattern;
    public final AtomicLong threadCounter;
    public final Integer priority;

    public NamedThreadFactory(final ThreadFactory delegate,
                              final String namePattern,
                              final AtomicLong threadCounter,
                              final Integer priority) {
        this.delegate = delegate;
        this.namePattern = namePattern;
        this.threadCounter = threadCounter;
        this.priority = priority;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        final Thread thread = delegate.newThread(runnable);
        // namePattern takes one %d-style argument, which is the counter value before the
        // increment: with a counter starting at 0 and "single-pool-%d", the first thread is
        // single-pool-0 and the next is single-pool-1.
        String name = String.format(namePattern, threadCounter.getAndIncrement());
        thread.setName(name);
        // A null priority leaves whatever priority the delegate factory gave the thread.
        if (priority != null)
            thread.setPriority(priority);
        return thread;
    }
}
