/*
 * Holds the continuation state for LogFileProcessor.processLogFiles: the log type, file arrays,
 * current name and path, loop index and count it keeps across suspension points.
 */
package devicelog;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileScanContinuation extends ContinuationImpl {
    public LogType logType;
    public File[] files;
    public File[] pendingFiles;
    public String currentName;
    public String currentPath;
    public int index;
    public int count;
    public Object result;
    public int label;
    public final LogFileProcessor processor;

    public FileScanContinuation(LogFileProcessor logFileProcessor, Continuation continuation2) {
        super(continuation2);
        this.processor = logFileProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label before re-entering lets processLogFiles tell a resume from
        // a fresh call; result holds the value it resumes with.
        this.label |= Integer.MIN_VALUE;
        return this.processor.processLogFiles(null, this);
    }
}
