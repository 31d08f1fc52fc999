package app.io;

import java.io.InputStream;

public abstract class CountingInputStream extends InputStream {
    private long bytesRead;

    /**
     * Passes a read() result through, so an end-of-stream -1 adds nothing.
     */
    protected void countByte(int read) {
        this.addBytesRead(read);
    }

    // A count of -1 marks the end of the stream and is not added.
    protected void addBytesRead(long count) {
        if (count != -1) {
            this.bytesRead += count;
        }
    }
}
