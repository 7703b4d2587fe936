package com.siemens.simaris.core.io;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/**
 * close does nothing, keeping the wrapped reader open; only forceClose closes it.
 */
public class NonClosingReader extends FilterReader {

    public NonClosingReader(Reader pIn) {
        super(pIn);
    }
    
    /**
     * Use {@link #forceClose()} to really close the stream!
     */
    @Override
    public void close() throws IOException {
        // do nothing
    }
    
    public void forceClose() throws IOException {
        super.close();
    }
}
