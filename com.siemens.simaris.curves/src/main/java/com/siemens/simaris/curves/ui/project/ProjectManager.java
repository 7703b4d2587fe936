/*
 * Holds the one application-wide ProjectUI object, which carries the current Project, its file
 * name and a dirty flag, and ties that state to the window title and an OS file lock. An
 * EContentAdapter on the current project sets the dirty flag on most model changes, and a second
 * adapter on ProjectUI recomputes the title when the flag or file name changes. setProject moves
 * the project's adapters to the replacement, so listeners survive a project switch.
 * setWindowConfigurer must be called before computeTitle or setProject run, since both use the
 * configurer.
 */
package com.siemens.simaris.curves.ui.project;

import com.siemens.simaris.curves.core.model.CurvesFactory;
import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.ui.handlers.CommandHelper;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.ui.utils.WindowAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;

/**
 * Manages the current project and all ui changes.
 */
public class ProjectManager {

	/**
	 * Class initialization of this holder creates the instance once, on the first getInstance
	 * call.
	 */
	private static class SingletonHolder {
		static final ProjectManager INSTANCE_HOLDER = new ProjectManager();
	}

	/**
	 * Handle and lock on the current project file, set by lockFile and cleared by releaseLock;
	 * both null when no file is held.
	 */
	private RandomAccessFile mFile = null;

	private FileLock mLock = null;

	private final ProjectUI projectUI = ProjectUIFactory.eINSTANCE.createProjectUI();

	private IWorkbenchWindowConfigurer windowConfigurer;

	private final Adapter currentProjectListener = new EContentAdapter() {
		@Override
		public void notifyChanged(Notification msg) {
			// The superclass call keeps this adapter attached to newly added children and detaches
			// it from removed ones.
			super.notifyChanged(msg);
			// ADD_MANY is skipped because setProject sends an empty ADD_MANY to announce a
			// replaced project, which must not mark it dirty.
			if (msg.isTouch()) {
				return;
			} else if (msg.getEventType() == Notification.ADD_MANY) {
				return;
			} else {
				onPropertyChange();
			}
		}
	};

	private final Adapter projectUIListener = new AdapterImpl() {
		@Override
		public void notifyChanged(Notification msg) {
			if (msg.isTouch()) {
				return;
			}
			// Only the flag and file name affect the title; replacing the current project leaves
			// it alone.
			switch (msg.getFeatureID(ProjectUI.class)) {
			case ProjectUIPackage.PROJECT_UI__CHANGED:
			case ProjectUIPackage.PROJECT_UI__FILE_NAME:
				computeTitle();
				break;
			default:
				break;
			}
		}
	};

	private ProjectManager() {
		// The project must be set before registerListener, which attaches the content adapter to
		// whichever project is current.
		this.projectUI.setCurrentProject(CurvesFactory.eINSTANCE.createProject());
		registerListener();
	}

	public void addProjectListener(Adapter adapter) {
		this.projectUI.eAdapters().add(adapter);
	}

	/**
	 * Example: file name "/data/plant.prj" with unsaved changes gives "<product> - plant.prj*"; an
	 * empty name gives "<product> *". The title is set only when it differs.
	 */
	private void computeTitle() {
		String oldTitle = this.windowConfigurer.getTitle();
		String prefix = Platform.getProduct().getName();
		String fileName = getFileName();
		String newTitle;
		if (fileName.length() > 0) {
			String onlyFileName = fileName.substring(fileName.lastIndexOf(File.separator) + 1);
			newTitle = String.format("%s - %s%s", prefix, onlyFileName, hasChanged() ? "*" : "");
		}
		else {
			newTitle = hasChanged() ? prefix + " *" : prefix;
		}
		if (!oldTitle.equals(newTitle)) {
			this.windowConfigurer.setTitle(newTitle);
		}
	}

	public static ProjectManager getInstance() {
		return SingletonHolder.INSTANCE_HOLDER;
	}

	public String getFileName() {
		return this.projectUI.getFileName();
	}

	public Project getProject() {
		return this.projectUI.getCurrentProject();
	}

	public IWorkbenchWindowConfigurer getWindowConfigurer() {
		return windowConfigurer;
	}

	public boolean hasChanged() {
		return this.projectUI.isChanged();
	}

	public void newProject() {
		setProject(CurvesFactory.eINSTANCE.createProject());
		setFileName("");
	}

	/**
	 * Returns whether shutdown may proceed. Dialog results follow button order: 0 save, 1 save as,
	 * 2 discard, 3 cancel, and -1 for a closed dialog. After save or save as, the dirty flag is
	 * read again, so a cancelled save still blocks shutdown.
	 */
	public boolean onPreShutdown() {
		if (hasChanged()) {
			MessageDialog dialog = new MessageDialog(null, null, null, Messages.Action_save_message, MessageDialog.WARNING,
					new String[] { Messages.Action_save, Messages.FileDialog_save_as, Messages.Action_save_not, Messages.CANCEL }, 0);
			switch (dialog.open()) {
			case -1:
			case 3:
				return false;
			case 0:
				CommandHelper.executeCommand("org.eclipse.ui.file.save");
				break;
			case 1:
				CommandHelper.executeCommand("org.eclipse.ui.file.saveAs");
				break;
			case 2:
				return true;
			default:
				break;
			}
		}
		return !hasChanged();
	}

	private void onPropertyChange() {
		this.projectUI.getCurrentProject().setChanged(new Date());
		this.projectUI.setChanged(true);
	}

	private void registerListener() {
		this.projectUI.eAdapters().add(this.projectUIListener);
		this.projectUI.getCurrentProject().eAdapters().add(this.currentProjectListener);
		PlatformUI.getWorkbench().addWindowListener(new WindowAdapter() {
			public void windowClosed(IWorkbenchWindow window) {
				removeListener();
			}
		});
	}

	private void removeListener() {
		this.projectUI.getCurrentProject().eAdapters().remove(this.currentProjectListener);
		this.projectUI.eAdapters().remove(this.projectUIListener);
	}

	public void removeProjectListener(Adapter adapter) {
		this.projectUI.eAdapters().remove(adapter);
	}

	/**
	 * The flag is cleared after the timestamp update, because that update reaches
	 * currentProjectListener as a change and sets the flag again.
	 */
	public void save() {
		this.projectUI.getCurrentProject().setChanged(new Date());
		this.projectUI.setChanged(false);
	}

	public void setFileName(String pFileName) {
		this.projectUI.setFileName(pFileName);
		lockFile(pFileName);
	}

	/**
	 * "rw" mode creates a missing file. tryLock returns null when another process holds a lock,
	 * leaving mLock null while mFile stays open.
	 */
	public void lockFile(String pFilename) {
		releaseLock();
		if (pFilename != null && !pFilename.trim().isEmpty()) {
			try {
				mFile = new RandomAccessFile(pFilename, "rw");
			} catch (FileNotFoundException e2) {
				mFile = null;
			}
			if (mFile != null) {
				try {
					mLock = mFile.getChannel().tryLock();
				} catch (IOException e1) {
					e1.printStackTrace(System.err);
				}
			}
		}
	}

	/**
	 * Each field is nulled only if its release or close succeeds.
	 */
	public void releaseLock() {
		if (mLock != null) {
			try {
				mLock.release();
				mLock = null;
			} catch (IOException e1) {
				e1.printStackTrace(System.err);
			}
		}
		if (mFile != null) {
			try {
				mFile.close();
				mFile = null;
			} catch (IOException e) {
				e.printStackTrace(System.err);
			}
		}
	}

	public void setWindowConfigurer(IWorkbenchWindowConfigurer windowConfigurer) {
		this.windowConfigurer = windowConfigurer;
	}

	public void setProject(Project project) {
		Project oldProject = this.projectUI.getCurrentProject();
		this.projectUI.setCurrentProject(project);
		// The copy is required because clear empties the list being read; it carries
		// currentProjectListener and any other adapter on the old project.
		LinkedList<Adapter> listenerCopy = new LinkedList<>(oldProject.eAdapters());
		oldProject.eAdapters().clear();
		project.eAdapters().addAll(listenerCopy);
		// automatically open curves perspective when new project gets opened
		showDefaultPerspective();
		// notify clients of 'replace'
		project.eNotify(new ENotificationImpl((InternalEObject) project, Notification.ADD_MANY, CurvesPackage.Literals.PROJECT__ENTRIES, Collections.emptySet(), Collections.emptyList()));
		// Reset last, after the notifications above, so a freshly set project starts unmodified.
		this.projectUI.setChanged(false);
	}


	/**
	 * Shows the CurvesPerspective with its two views.
	 */
	private void showDefaultPerspective() {
		try {
			IWorkbenchPage page = PlatformUI.getWorkbench().showPerspective(
					"com.siemens.simaris.curves.ui.perspectives.CurvesPerspective", this.windowConfigurer.getWindow());
			page.showView("com.siemens.simaris.curves.ui.views.LetThroughCurrentView");
			page.showView("com.siemens.simaris.curves.ui.views.CharacteristicsView");
		} catch (WorkbenchException exc) {
			exc.printStackTrace();
		}
	}

	/**
	 * Checks if a programm currently writes on the file
	 * 
	 * @param pFilename
	 *            Name of the file
	 * @return true if no program currently writes on the file
	 */
	public static boolean checkWrite(String pFilename) {
		// Null gives false; a missing file gives true; an existing read-only file gives false.
		// Otherwise a test lock decides: null means another process holds the file.
		// OverlappingFileLockException means this JVM already locks it, as lockFile does for the
		// open project, so the result is true. Other I/O errors leave true.
		boolean canWrite = pFilename != null;
		if (pFilename != null) {
			File file = new File(pFilename);
			if (file.exists()) {
				canWrite = file.canWrite();
				if (canWrite) {
					try (final RandomAccessFile raFile = new RandomAccessFile(pFilename, "rw");
							final FileChannel channel = raFile.getChannel();
							final FileLock lock = channel.tryLock()) {
						canWrite = lock != null;
					} catch (OverlappingFileLockException e) {
						canWrite = true;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return canWrite;
	}
}
