/*
 * Command that does nothing; getResult always returns the same empty array, whether or not execute
 * ran.
 */
package com.siemens.simaris.curves.output.util;

import com.siemens.simaris.curves.output.worker.OutputCommand;

public class NoOpCommand implements OutputCommand {

	private final byte[] EMPTY_ARRAY = new byte[0];

	@Override
	public void execute() {
	}

	@Override
	public byte[] getResult() {
		return EMPTY_ARRAY;
	}
}
