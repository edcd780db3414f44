/*
 * Forwarding sink that reports IOExceptions from write, flush and close to onError instead of
 * throwing them, and sets hasErrors on the first one.
 */
package app.disk;

import kotlin.jvm.functions.Function1;

import java.io.EOFException;
import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * 吞掉被委托方异常的 {@link Sink}：异常交给回调处理，第一次失败后的写入都将被跳过。
 */
public final class FaultTolerantSink extends ForwardingSink {
    public final Function1 onError;
    public boolean hasErrors;

    public FaultTolerantSink(Sink sink, Function1 onError) {
        super(sink);
        this.onError = onError;
    }

    @Override
    public final void close() {
        try {
            super.close();
        } catch (IOException iOException) {
            this.hasErrors = true;
            this.onError.invoke(iOException);
        }
    }

    @Override
    public final void flush() {
        try {
            // Flush and close still reach the delegate after an error, and each new failure calls
            // onError again.
            super.flush();
        } catch (IOException iOException) {
            this.hasErrors = true;
            this.onError.invoke(iOException);
        }
    }

    @Override
    public final void write(Buffer buffer, long j) throws EOFException {
        // After an error the bytes are still consumed from buffer through skip, so callers see
        // every write as complete while the delegate receives nothing more.
        if (this.hasErrors) {
            buffer.skip(j);
            return;
        }
        try {
            super.write(buffer, j);
        } catch (IOException iOException) {
            this.hasErrors = true;
            this.onError.invoke(iOException);
        }
    }
}
