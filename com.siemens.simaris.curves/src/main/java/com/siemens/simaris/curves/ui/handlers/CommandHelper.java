/*
 * Runs a workbench command by id through the platform IHandlerService, with an optional SWT event
 * and parameters. With no parameters the id is executed directly; otherwise the command is looked
 * up in ICommandService and wrapped in a ParameterizedCommand first. Any exception from lookup or
 * execution is printed and not rethrown, so callers get no signal whether the command ran.
 */
package com.siemens.simaris.curves.ui.handlers;

import java.util.Collections;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

public final class CommandHelper {

   public static void executeCommand(String commandId) {
        executeCommand(commandId, null);
   }

   public static void executeCommand(String commandId, Event event) {
       // The parameterless overloads pass an empty map, which sends execution down the plain-id
       // branch below.
       executeCommand(commandId, event, Collections.emptyMap());
   }

   public static void executeCommand(String commandId, Event event, Map<?, ?> parameters) {
       IHandlerService handlerService = PlatformUI.getWorkbench().getService(IHandlerService.class);

       try {
    	   if (parameters.isEmpty()) {
    		   handlerService.executeCommand(commandId, event);

    	   } else {
    		   ICommandService commandService = PlatformUI.getWorkbench().getService(ICommandService.class);
    		   Command command = commandService.getCommand(commandId);
    		   ParameterizedCommand parameterizedCommand = ParameterizedCommand.generateCommand(command, parameters);
    		   handlerService.executeCommand(parameterizedCommand, event);
    	   }

       } catch (Exception exc) {
           exc.printStackTrace();
       }
   }

   /**
    * Throwing from the private constructor keeps the static-only helper from being instantiated,
    * even through reflection.
    */
   private CommandHelper() {
	   throw new Error();
   };
}
