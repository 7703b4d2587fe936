package com.siemens.simaris.core.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * close only flushes, so data reaches the wrapped stream but it stays open; forceClose closes it.
 */
public class NonClosingOutputStream extends FilterOutputStream {

  /**
   * Constructor
   * @param pOut Output stream
   */
  public NonClosingOutputStream(OutputStream pOut) {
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
