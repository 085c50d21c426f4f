/*
 * Holds a byte array in a final field; the constructor keeps the caller's array itself, not a
 * copy.
 */
package app.di;

public final class ByteHolder {

    public final byte [] data;

    public ByteHolder(byte[] data) {
        this.data = data;
    }
}
