/*
 * Adds a thread_dump command to the Equinox OSGi console that collects a text dump of all live JVM
 * threads through the platform ThreadMXBean and writes it to a file. getThreadDump walks the
 * ThreadInfo array and, for each thread, appends a header, then lock details, then the stack trace
 * into one shared StringBuilder. Because each block starts with the blank line written by the
 * header step, that order must be kept.
 */
package com.siemens.simaris.pt.cli;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.management.MonitorInfo;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.eclipse.osgi.framework.console.CommandInterpreter;
import org.eclipse.osgi.framework.console.CommandProvider;

public class ThreadDumpCmdProvider implements CommandProvider {

    @Override
    public String getHelp() {
        return "---PT App Commands---\n"
                + "\tthread_dump [file] - performs a thread dump and writes the output to the given file; "
                + "if no file parameter is provided the dump will be written to a file named 'thread-dump.txt' in the current working directory";
    }

    /**
     * Equinox exposes public methods named with a leading underscore and taking a
     * CommandInterpreter as console commands, here thread_dump. The dump is taken before the file
     * is prepared. On an I/O failure the stack trace is printed to the console and the exception
     * is returned; otherwise null is returned.
     */
    public Object _thread_dump(final CommandInterpreter pCmdInterpreter) {

        final String dump = getThreadDump();
        final File file;
        {
            final String filearg = pCmdInterpreter.nextArgument();
            // Relative paths resolve against the working directory; for the bare default name
            // getParentFile is null, so no folder creation is attempted.
            file = filearg != null ? new File(filearg) : new File("thread-dump.txt");
        }
        try {
            final File parentFile = file.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                final boolean folderCreated = parentFile.mkdirs();
                // mkdirs reports failure only through its return value; turning that into an
                // IOException routes it through the same console reporting as a failed write.
                if (!folderCreated) {
                    throw new IOException("unable to create folder " + parentFile);
                }
            }
            try (final BufferedWriter bw = Files.newBufferedWriter(file.toPath(), Charset.forName("UTF-8"))) {
                bw.write(dump);
                bw.flush();
            }
            pCmdInterpreter.println("thread dump written to " + file.getAbsolutePath());
        } catch (final IOException e) {
            pCmdInterpreter.printStackTrace(e);
            return e;
        }
        return null;
    }

    private static String getThreadDump() {

        final ThreadMXBean threadMXBean = ManagementFactory.getThreadMXBean();
        final StringBuilder dump = new StringBuilder("Thread dump");
        // Monitor and synchronizer details are requested only where the JVM supports them;
        // otherwise the locked arrays come back empty and print as none.
        for (final ThreadInfo info : threadMXBean.dumpAllThreads(threadMXBean.isObjectMonitorUsageSupported(), threadMXBean.isSynchronizerUsageSupported())) {
            dumpThreadIDNameState(info, dump);
            dumpLockInfo(info, dump);
            dumpStackTrace(info, dump);
        }
        return dump.toString();
    }

    private static void dumpThreadIDNameState(final ThreadInfo pInfo, final StringBuilder pDump) {

        // Produces a line such as "main" #1 ThreadState: RUNNABLE, preceded by a blank line that
        // separates it from the previous thread's block.
        pDump.append('\n').append('\n');
        pDump.append('"').append(pInfo.getThreadName()).append('"');
        {
            pDump.append(" #").append(pInfo.getThreadId());
        }
        pDump.append(" ThreadState: ")
                .append(pInfo.getThreadState());
    }

    private static void dumpLockInfo(final ThreadInfo pInfo, final StringBuilder pDump) {

        pDump.append('\n');
        pDump.append("  Blocked On: ");
        final LockInfo blockedOn = pInfo.getLockInfo();
        // The owner id and name are printed only when the thread is blocked on or waiting for a
        // lock.
        if (blockedOn == null) {
            pDump.append("none");
        } else {
            pDump.append(blockedOn.toString());
            pDump.append(" LockOwnerId: ")
                    .append(pInfo.getLockOwnerId());
            pDump.append(" LockOwnerName: ")
                    .append(pInfo.getLockOwnerName());
        }
        pDump.append('\n');
        pDump.append("  Synchronizers Locked: ");
        final LockInfo[] synchronizers = pInfo.getLockedSynchronizers();
        if (synchronizers.length != 0) {
            for (final LockInfo sync : synchronizers) {
                pDump.append('\n');
                pDump.append("    ").append(sync.toString());
            }
        } else {
            pDump.append("none");
        }
        pDump.append('\n');
        pDump.append("  Monitors Locked: ");
        final MonitorInfo[] monitors = pInfo.getLockedMonitors();
        // Unlike the synchronizer branch, the loop below also runs on an empty array, where it
        // simply appends nothing.
        if (monitors.length == 0) {
            pDump.append("none");
        }
        for (final MonitorInfo monitor : monitors) {
            pDump.append('\n');
            pDump.append("    ").append(monitor.toString());
        }
        pDump.append('\n');
    }

    private static void dumpStackTrace(final ThreadInfo pInfo, final StringBuilder pDump) {

        pDump.append("  Stack Trace: ");
        // Each frame goes on its own indented line; no trailing newline is added, because the next
        // thread's header supplies one.
        for (final StackTraceElement e : pInfo.getStackTrace()) {
            pDump.append('\n').append("    ").append(e);
        }
    }
}
