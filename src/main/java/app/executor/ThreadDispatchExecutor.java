package app.executor;

import java.util.concurrent.Executor;

/**
 * The mode is fixed at construction. Mode 0 runs synchronously, so the command's exceptions reach
 * the caller.
 */
public final class ThreadDispatchExecutor implements Executor {

    public final int mode;

    public ThreadDispatchExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public void execute(Runnable command) {
        // mode 0 runs on the calling thread, any other mode hands off to the shared executor
        switch (mode) {
            case 0:
                command.run();
                break;
            default:
                androidx.arch.core.executor.ArchTaskExecutor.getInstance().executeOnDiskIO(command);
                break;
        }
    }
}
