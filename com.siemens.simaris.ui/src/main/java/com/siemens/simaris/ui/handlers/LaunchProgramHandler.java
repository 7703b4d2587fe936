/*
 * Command handler that opens a file or URL, given by the "filename" parameter, in the program the
 * operating system associates with it, optionally in the "workingDir" directory. The same handler
 * also gives its menu or toolbar element the icon of that associated program. Both paths first run
 * the raw parameter through processFilename, and launch failures are logged through Policy instead
 * of thrown.
 */
package com.siemens.simaris.ui.handlers;

import com.siemens.simaris.core.io.FileUtils;
import com.siemens.simaris.ui.internal.Policy;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.program.Program;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class LaunchProgramHandler extends AbstractHandler implements
  IElementUpdater {

  public static final String COMMAND_ID = "com.siemens.simaris.ui.launchProgram";

  public static final String PARAM__FILENAME = "filename";
  public static final String PARAM__WORKING_DIR = "workingDir";

  @Override
  public void updateElement(UIElement pElement, Map pParameters) {
    // The parameter map is raw, so the value is cast to String; a missing parameter gives null and
    // the element keeps its icon.
    String filenameRaw = (String) pParameters.get(PARAM__FILENAME);
    String filename = processFilename(filenameRaw);
    if (filename != null) {
      ImageData imageData;
      try {
        URI uri = new URI(filename);
        if (uri.isAbsolute()) {
          String scheme = uri.getScheme();
          if ("file".equalsIgnoreCase(scheme)) {
            imageData = getProgramImageData(filename);
          } else if ("http".equalsIgnoreCase(scheme)
            || "https".equalsIgnoreCase(scheme)) {
            imageData = getProgramImageData(uri.getPath());
            if (imageData == null) {
              imageData = getProgramImageData("index.html");
            }
          } else {
            // Other absolute schemes, such as "mailto", get no icon.
            imageData = null;
          }
        } else {
          imageData = getProgramImageData(filename);
        }
      } catch (URISyntaxException ex) {
        // Plain paths that are not valid URIs, such as Windows paths with backslashes produced by
        // processFilename, are looked up directly by their extension.
        imageData = getProgramImageData(filename);
      }
      if (imageData != null) {
        pElement.setIcon(ImageDescriptor
            .createFromImageData(imageData));
      }
    }
  }

  private ImageData getProgramImageData(String pFilename) {
    // The extension is whatever follows the last dot, so "report.v2.pdf" gives "pdf".
    int extIdx = pFilename.lastIndexOf('.');
    if (extIdx == -1) {
      return null;
    }
    String ext = pFilename.substring(extIdx + 1);
    Program program = Program.findProgram(ext);
    if (program == null) {
      return null;
    }
    return program.getImageData();
  }

  @Override
  public Object execute(ExecutionEvent pEvent) throws ExecutionException {
    Map<?, ?> parameters = pEvent.getParameters();
    // obtain filename
    String filenameRaw = (String) parameters.get(PARAM__FILENAME);
    String filename = processFilename(filenameRaw);
    // A missing filename is only logged as a warning, and the command still returns normally.
    if (filename == null) {
      MultiStatus status = Policy.INSTANCE
          .toMultiStatus("Can't launch external program!");
      status.add(Policy.INSTANCE.toStatus(IStatus.WARNING,
                                          "filename (raw) = " + filenameRaw));
      status.add(Policy.INSTANCE.toStatus(IStatus.WARNING,
                                          "filename = null"));
      Policy.INSTANCE.log(status);
      return null;
    }
    // obtain working directory
    String workingDirRaw = (String) parameters.get(PARAM__WORKING_DIR);
    String workingDir = processWorkingDir(workingDirRaw);
    // launch external program
    boolean success = Program.launch(filename, workingDir);
    if (!success) {
      MultiStatus status = Policy.INSTANCE
          .toMultiStatus("Failed to launch external program!");
      status.add(Policy.INSTANCE.toStatus(IStatus.WARNING,
                                          "filename (raw) = " + filenameRaw));
      status.add(Policy.INSTANCE.toStatus(IStatus.WARNING,
                                          "filename = " + filename));
      status.add(Policy
          .INSTANCE
          .toStatus(IStatus.WARNING,
                    "working directory (raw) = " + workingDirRaw));
      status.add(Policy.INSTANCE
          .toStatus(IStatus.WARNING,
                    "working directory = " + workingDir));
      Policy.INSTANCE.log(status);
      return null;
    }
    return null;
  }

  /**
   * A string that FileUtils.toFile turns into a file, such as a file URI, becomes an absolute
   * local path; anything else, including strings that fail URI parsing, is returned unchanged.
   */
  protected String processFilename(String pFilename) {
    if (pFilename == null) {
      return null;
    }
    try {
      URI uri = new URI(pFilename);
      File file = FileUtils.toFile(uri);
      if (file == null) {
        return pFilename;
      }
      String filename = file.getAbsolutePath();
      return filename;
    } catch (URISyntaxException e) {
      return pFilename;
    }
  }

  /**
   * Normalizes the working directory in the same way as processFilename.
   */
  protected String processWorkingDir(String pWorkingDir) {
    if (pWorkingDir == null) {
      return null;
    }
    try {
      URI uri = new URI(pWorkingDir);
      File file = FileUtils.toFile(uri);
      if (file == null) {
        return pWorkingDir;
      }
      String filename = file.getAbsolutePath();
      return filename;
    } catch (URISyntaxException e) {
      return pWorkingDir;
    }
  }

}
