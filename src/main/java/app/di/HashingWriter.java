/*
 * One class with three uses, chosen by constructor and recorded in mode; the stream and encoder
 * fields are reinterpreted for each use. Mode 0 Base64-encodes into an in-memory buffer, and
 * toString returns the text. Mode 2 treats encoder as a TaskChain and stream as the callback, and
 * runs a batch of tasks one after another. Mode 1 only stores a source and a string.
 */
package app.di;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import app.tasks.CallbackRunnable;
import app.util.AdLog;

public final class HashingWriter implements BatchProcessor, ErrorListener {
    public final int mode;
    public Object stream;
    public Object encoder;

    public HashingWriter() {
        this.mode = 0;
        this.stream = new ByteArrayOutputStream(4096);
        this.encoder = new Base64OutputStream((ByteArrayOutputStream) this.stream, 10);
    }

    @Override
    public void onSuccessResult(Object results) {
        TaskBatch batch = (TaskBatch) results;
        TaskChain chain = (TaskChain) this.encoder;
        List tasks = batch.tasks;
        ErrorListener callback = (ErrorListener) this.stream;
        // An empty or missing batch skips chaining and posts the callback straight to the chain's
        // executor.
        if (tasks == null || tasks.isEmpty()) {
            chain.executor.execute(new CallbackRunnable(callback, 2));
            return;
        }
        // Starts from an already-completed task. Each TaskStep is chained after the previous step,
        // and Throwables from earlier steps are routed to a FailureHandler for the callback, so
        // tasks run in list order on the chain's executor.
        ListenableTask current = TaskUtil.completed(null);
        for (ListenableTask task : (List<ListenableTask>) tasks) {
            current = TaskUtil.chain(TaskUtil.catching(current, Throwable.class, new FailureHandler(callback), chain.executor), new TaskStep(chain, callback, task), chain.executor);
        }
        androidx.appcompat.widget.n completion = new androidx.appcompat.widget.n(chain, callback, 1);
        Executor executor = chain.executor;
        current.addListener(new ListenerRunnable(current, completion, 2), executor);
    }

    @Override
    public void onFailure(Throwable th) {
        ((ErrorListener) this.stream).onFailure(th);
        // The failure is reported to the callback before the chain is released.
        TaskChain.release((TaskChain) this.encoder);
    }

    @Override
    public void process(Object result) {
        AdResponse response = (AdResponse) result;
    }

    @Override
    public String toString() {
        if (this.mode != 0) {
            return super.toString();
        }
        // Closing the encoder first flushes its last encoded bytes into the byte stream, so the
        // string read below is complete.
        try {
            ((Base64OutputStream) this.encoder).close();
        } catch (IOException e) {
            AdLog.error("HashManager: Unable to convert to Base64.", e);
        }
        try {
            try {
                ((ByteArrayOutputStream) this.stream).close();
                return ((ByteArrayOutputStream) this.stream).toString();
            } catch (IOException e2) {
                AdLog.error("HashManager: Unable to convert to Base64.", e2);
                return "";
            }
        } finally {
            // Both fields become null, so mode 0 output can be taken only once.
            this.stream = null;
            this.encoder = null;
        }
    }

    public HashingWriter(TaskChain chain, ErrorListener callback) {
        this.mode = 2;
        this.encoder = chain;
        this.stream = callback;
    }

    public HashingWriter(ResponseSource source, String str) {
        this.mode = 1;
        this.stream = source;
        this.encoder = str;
    }
}
