/*
 * Wraps a non-null byte array as a Resource that reports the array's length as its size and does
 * nothing on recycle.
 */
package android;

import androidx.annotation.NonNull;

/**
 * A {@link Resource} implementation wrapping a byte array.
 */
public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // Fails fast on null so that get and getSize never see a null array.
        if (bytes == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.bytes = bytes;
    }

    @NonNull
    @Override
    public Object get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
