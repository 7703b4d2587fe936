/*
 * Output step contract: execute() builds the output, then getResult() returns its bytes.
 */
package com.siemens.simaris.curves.output.worker;

public interface OutputCommand {
	void execute();
	byte[] getResult();
}
