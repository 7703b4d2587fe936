/*
 * Formats MessageFormat patterns with the given arguments. When the pattern has more argument
 * slots than arguments were supplied, it first logs a multi-part error status to the plug-in log
 * and then formats anyway. Both public entry points lead into format0: the string overload builds
 * a new MessageFormat on each call, and the other rejects a null format.
 */
package com.siemens.simaris.core.text;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;
import com.siemens.simaris.core.internal.Activator;

import java.text.Format;
import java.text.MessageFormat;

import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/**
 * MessageFormat helper.
 *
 */
public final class MessageFormatHelper implements TaggedUtilOrHelper {

	private MessageFormatHelper() {
	}

	public static String format(String pPattern, Object... pArgs) {

		MessageFormat messageFormat = new MessageFormat(pPattern);

		return format0(messageFormat, pArgs);

	}

	public static String format(MessageFormat pMessageFormat, Object... pArgs) {

		if(pMessageFormat == null)
			throw new IllegalArgumentException("Message format must not be null!");

		return format0(pMessageFormat, pArgs);

	}

	private static String format0(MessageFormat pMessageFormat, Object... pArgs) {
		// The array has one entry per argument index up to the highest one used, so "{0} {2}"
		// counts 3 even though only two placeholders appear.
		Format[] formats = pMessageFormat.getFormatsByArgumentIndex();

		int patternCount = formats == null ? 0 : formats.length;
		int argsCount = pArgs == null ? 0 : pArgs.length;

		if(patternCount > argsCount) {
			MultiStatus status = new MultiStatus("com.siemens.simaris.core", Status.OK, "Possible loss of a place holder!", null);

			status.add(new Status(Status.ERROR, status.getPlugin(), Status.OK, "pattern = " + pMessageFormat.toPattern(), null));
			status.add(new Status(Status.ERROR, status.getPlugin(), Status.OK, "patternCount = " + patternCount, null));
			status.add(new Status(Status.ERROR, status.getPlugin(), Status.OK, "argCount = " + argsCount, null));
			// The unthrown Exception puts the current stack trace into the log entry, which shows
			// the call site that passed too few arguments.
			status.add(new Status(Status.ERROR, status.getPlugin(), Status.OK, "exception", new Exception()));

			Activator.getDefault().getLog().log(status);
		}

		// MessageFormat leaves a placeholder without an argument as literal text such as {1}.
		return pMessageFormat.format(pArgs);
	}

}
