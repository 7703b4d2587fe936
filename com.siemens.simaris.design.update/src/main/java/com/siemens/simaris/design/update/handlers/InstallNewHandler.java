package com.siemens.simaris.design.update.handlers;

import com.siemens.simaris.design.update.internal.UpdateMessages;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.program.Program;

/**
 * Handler for the installation of Friendly to the newest version
 */
public class InstallNewHandler extends AbstractHandler {

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands
     * .ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent pEvent) throws ExecutionException {

        launchUrl(UpdateMessages.UpdateURL);

        return null;
    }

    /**
     * Launch given url
     * 
     * @param pUrl
     *            url to launch
     */
    private static void launchUrl(final String pUrl) {

        // Program.launch runs on its own thread, so execute returns without waiting for the
        // launch.
        final Thread caller = new Thread() {
            @Override
            public void run() {
                Program.launch(pUrl);
            }
        };

        // As a daemon thread, a pending launch never keeps the JVM from exiting.
        caller.setDaemon(true);
        caller.start();
    }

}
