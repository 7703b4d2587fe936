package com.siemens.simaris.util;

import java.util.stream.Collectors;

public final class Tracing {

    private Tracing() {
    }

    /**
     * Names the callers of the method that calls this one, innermost first, one frame a line.
     */
    public static String callerInfo() {
        return StackWalker.getInstance().walk(frames -> frames.skip(2)
                .map(frame -> "\tat " + frame.getClassName() + "." + frame.getMethodName()
                        + "(" + frame.getFileName() + ":" + frame.getLineNumber() + ")")
                .collect(Collectors.joining("\n")));
    }
}
