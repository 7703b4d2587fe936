/*
 * Base for output jobs run under a JFace progress dialog. run() wraps the subclass's doOutput() in
 * a progress task of unknown length and ignores its boolean result. Callers read getMessage()
 * afterwards, and an empty message means no error was recorded.
 */
package com.siemens.simaris.curves.output.worker;

import com.siemens.simaris.curves.output.internal.Messages;
import com.siemens.simaris.curves.output.util.NoOpCommand;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public abstract class AbstractOutput implements IRunnableWithProgress {

	protected String outputDir;
	protected String message = "";
	protected OutputCommand command = new NoOpCommand();
	
	public AbstractOutput(String outputDir) {
		this.outputDir = outputDir;
	}

	@Override
	public void run(IProgressMonitor monitor) {
			monitor.beginTask(Messages.Progress_start, -1);
			doOutput();
			monitor.subTask(Messages.Progress_finish);
			monitor.done();
	}

	public abstract boolean doOutput();
	
	public void setCommand(OutputCommand outputCommand) {
	}

	public String getMessage() {
		return message;
	}

}
