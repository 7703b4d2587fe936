/*
 * Runs the command given by setCommand and writes its bytes to the file at outputDir. Any failure
 * is printed and stored as the message for the caller to show, and doOutput() returns false.
 * setCommand must be called before doOutput().
 */
package com.siemens.simaris.curves.output.worker;

import com.siemens.simaris.curves.output.util.OutputHelper;

import java.io.FileOutputStream;

public class PdfOutput extends AbstractOutput {

	private OutputCommand outputCommand;
	
	public PdfOutput(String outputDir) {
		super(outputDir);
	}

	@Override
	public boolean doOutput() {
		OutputHelper.prepareOutput();

		try {
			outputCommand.execute();	
			try (FileOutputStream fos = new FileOutputStream(outputDir)) {
				fos.write(outputCommand.getResult());
			}
		} catch ( Exception exc ) {
			exc.printStackTrace();
			String message = exc.getLocalizedMessage();
			// A fallback text is used when the exception has no message, so a failure never leaves
			// the message empty.
			this.message = message != null ? message : "Error on pdf output.";
			
			return false;
		}
		
		return true;
	}
	
	@Override
	public void setCommand(OutputCommand outputCommand) {
		this.outputCommand = outputCommand;
	}
}
