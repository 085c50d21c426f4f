/*
 * Accepts a SeekIndex, creates TrackSinks by id and type, and flushes.
 */
package app.di;

public interface TransportSink {
    TransportSink NO_OP = new NoOpSink();

    void attach(SeekIndex seekIndex);

    TrackSink createBuffer(int id, int type);

    void flush();
}
