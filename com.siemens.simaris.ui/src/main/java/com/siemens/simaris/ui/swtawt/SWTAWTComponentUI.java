/*
 * Embeds an AWT component in an SWT widget tree. The constructor puts the component in an AWT
 * Panel inside an SWT_AWT frame, which sits in an embedded composite under a margin-less grid
 * composite. Each move of the shell schedules a delayed invalidate and repaint on a timer.
 * Disposing the main composite removes the shell listener and cancels the timer.
 */
package com.siemens.simaris.ui.swtawt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * An UI-class with an SWT {@link #getMainComposite() main composite}, with an embedded AWT {@link #getComponent() component}.
 */
public class SWTAWTComponentUI<T extends Component> {
	private Composite mMainComposite;
	private Frame mMainFrame;
	private Panel mMainPanel;
	private T mComponent;

	/**
	 * Constructor.
	 * @param pParent parent of SWT main composite.
	 * @param pComponent AWT child-component.
	 * @param pComputeSize compute size of SWT main composite?
	 */
	public SWTAWTComponentUI(Composite pParent, T pComponent, boolean pComputeSize) {
		super();

		// Both arguments are checked before any widget is created, so a rejected call adds nothing
		// to the parent.
		if(pParent == null)
			throw new IllegalArgumentException("Parent must not be null!");
		if(pComponent == null)
			throw new IllegalArgumentException("Component must not be null!");

		mComponent = pComponent;

		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		mMainComposite = new Composite(pParent, SWT.NONE);
		mMainComposite.setLayout(gridLayout);
		final Shell lShell = mMainComposite.getShell();
		final ControlAdapter lMoveListener = new ControlAdapter() {
			@Override
			public void controlMoved(ControlEvent pE) {
				// The main panel is assigned later in the constructor, so moves before that point
				// are ignored.
				if(mMainPanel != null) {
					mMainPanel.repaint(500);

					// Cancelling the pending task means a burst of moves less than 200 ms apart
					// ends in a single re-layout, run after the last one.
					if(mLayoutTask != null)
						mLayoutTask.cancel();
					mLayoutTask = new TimerTask() {
						@Override
						public void run() {
							mMainPanel.invalidate();
							mMainPanel.repaint();
							mLayoutTask = null;
						}
					};
					mLayoutTimer.schedule(mLayoutTask,200);
				}
			}
		};
		lShell.addControlListener(lMoveListener);
		mMainComposite.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent pE) {
				// The shell may already be disposed when the composite goes away with it, so the
				// listener is removed only while the shell is alive.
				if(!lShell.isDisposed())
					lShell.removeControlListener(lMoveListener);
				mLayoutTimer.cancel();
			}
		});

		@SuppressWarnings("serial")
		Panel lMainPanel = new Panel() {
			@Override
			public void update(Graphics pG) {
				// AWT's default update clears the background before painting; calling paint
				// directly skips that clear.
				paint(pG);
			}
		};
		mMainPanel = lMainPanel;
		mMainPanel.setLayout(new BorderLayout());
		mMainPanel.add(mComponent,BorderLayout.CENTER);
		mMainPanel.setName("SWTAWT_MAIN_PANEL");

		Composite lSwingParent = new Composite(mMainComposite,SWT.EMBEDDED);
		mMainFrame = SWT_AWT.new_Frame(lSwingParent);
		mMainFrame.setLayout(new BorderLayout());
		mMainFrame.setName("SWTAWT_MAIN_FRAME");
		mMainFrame.add(mMainPanel,BorderLayout.CENTER);
		mMainFrame.pack();

		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// With the flag set, the frame's preferred size becomes the grid hint: a 300x200
		// preference yields widthHint 300 and heightHint 200. Otherwise the cell just fills the
		// space it is given.
		if(pComputeSize) {
			Dimension size = mMainFrame.getPreferredSize();
			gridData.widthHint = size.width;
			gridData.heightHint = size.height;
		}
		lSwingParent.setLayoutData(gridData);
	}

	/**
	 * Field initializers run before the constructor body, so the timer already exists when the
	 * listeners above use it. The daemon flag keeps it from holding the JVM open.
	 */
	private Timer mLayoutTimer = new Timer(true); //timer for performing re-layout after move of the shell (previous "mLayoutTask" cancelled).
	private TimerTask mLayoutTask = null; //latest re-layout task.

	/**
	 * @return SWT main composite.
	 */
	public Composite getMainComposite() {
		return mMainComposite;
	}

	/**
	 * @return AWT component.
	 */
	public T getComponent() {
		return mComponent;
	}
}
