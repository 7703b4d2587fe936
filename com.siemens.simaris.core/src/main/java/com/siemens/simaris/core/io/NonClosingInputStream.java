package com.siemens.simaris.core.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * close does nothing, so consumers may close it; only forceClose closes the wrapped stream.
 */
public class NonClosingInputStream extends FilterInputStream {

    public NonClosingInputStream(InputStream pIn) {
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
