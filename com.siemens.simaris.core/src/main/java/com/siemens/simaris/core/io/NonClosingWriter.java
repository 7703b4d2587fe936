package com.siemens.simaris.core.io;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * close only flushes, so written characters arrive but the wrapped writer stays open until
 * forceClose.
 */
public class NonClosingWriter extends FilterWriter {

    
    public NonClosingWriter(Writer pOut) {
        super(pOut);
    }
    
    /**
     * Instead of closing performs a flush of the stream.
     * Use {@link #forceClose()} to really close the stream!
     */
    @Override
    public void close() throws IOException {
        flush();
    }
    
    public void forceClose() throws IOException {
        super.close();
    }
}
