/*
 * Callback interface with ten methods for reporting decoder statistics, codec names, enabled
 * state, exceptions, failures, frames, progress, ranges, settings and timeouts.
 */
package app.di;

public interface EventListener {
    void onBuffer(DecoderStats stats);

    void onCodec(String str);

    void onEnabled(boolean z);

    void onException(Exception exc);

    void onFailure(Exception exc);

    void onFrame(FormatInfo format, ReuseEvaluation evaluation);

    void onProgress(String str, long j, long j2);

    void onRange(int i, long j, long j2);

    void onSettings(DecoderStats stats);

    void onTimeout(long j);
}
