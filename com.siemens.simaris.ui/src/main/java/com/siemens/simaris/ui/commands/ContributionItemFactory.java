/*
 * Provides ready-made factories for menu and toolbar push items that run standard workbench
 * commands such as cut, copy, undo, save and refresh. Each public constant is built once, when the
 * class is initialized, by a private helper. The helper fills a CommandContributionItemParameter
 * with a fixed id, a command id and the push style, and leaves the service locator empty. Calling
 * create(IServiceLocator) on a constant writes the given locator into that one shared parameter
 * object. It then passes the parameter to the protected create(CommandContributionItemParameter),
 * which builds the CommandContributionItem. getId and getCommandId can be read without any
 * locator.
 */
package com.siemens.simaris.ui.commands;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.services.IServiceLocator;

public abstract class ContributionItemFactory {
	/**
	 * Parameter owned by this factory and reused for every item it creates; each create call
	 * overwrites its serviceLocator field, so the field holds the locator of the latest call.
	 */
	protected CommandContributionItemParameter mParameter;

	/**
	 * Stores the parameter as given; a null is only rejected later, when create hands it to the
	 * null check.
	 */
	protected ContributionItemFactory(CommandContributionItemParameter pParameter) {
		super();
		mParameter = pParameter;
	}

	/**
	 * Returns the contribution id of the parameter, for example "cut" for CUT.
	 */
	public String getId() {
		return mParameter.id;
	}

	/**
	 * Returns the workbench command id the item runs, for example "org.eclipse.ui.edit.cut" for
	 * CUT.
	 */
	public String getCommandId() {
		return mParameter.commandId;
	}

	/**
	 * Each constant implements this by putting the locator into its parameter and building a fresh
	 * item, so one factory can supply items for several menus or toolbars.
	 */
	public abstract IContributionItem create(IServiceLocator pServiceLocator);

	/**
	 * Shared builder for subclasses: rejects a null parameter with IllegalArgumentException and
	 * otherwise wraps the parameter in a new CommandContributionItem.
	 */
	protected IContributionItem create(CommandContributionItemParameter pParameter) {
		if (pParameter == null) {
			throw new IllegalArgumentException("Parameter must not be null!");
		}
		return new CommandContributionItem(pParameter);
	}

	/**
	 * The constants are initialized in textual order through the helpers below, and those helpers
	 * read no other static field, so the order has no effect.
	 */
	public static final ContributionItemFactory CUT = createCut();

	public static final ContributionItemFactory COPY = createCopy();

	public static final ContributionItemFactory PASTE = createPaste();

	public static final ContributionItemFactory DELETE = createDelete();

	public static final ContributionItemFactory REDO = createRedo();

	public static final ContributionItemFactory UNDO = createUndo();

	public static final ContributionItemFactory SELECT_ALL = createSelectAll();

	public static final ContributionItemFactory COLLAPSE_ALL = createCollapseAll();

	public static final ContributionItemFactory EXPAND_ALL = createExpandAll();

	public static final ContributionItemFactory SAVE = createSave();

	public static final ContributionItemFactory REFRESH = createRefresh();

	/**
	 * Each helper passes null as the service locator because the locator is only known when
	 * create(IServiceLocator) is called; the push style gives a plain button or menu entry.
	 */
	private static final ContributionItemFactory createCut() {
		String id = "cut";
		String commandId = "org.eclipse.ui.edit.cut";
		int style = CommandContributionItem.STYLE_PUSH;

		final CommandContributionItemParameter cciParam = new CommandContributionItemParameter(null, id, commandId, style);

		// The anonymous subclass fills in the locator and delegates to the shared builder; every
		// other helper repeats this same body.
		return new ContributionItemFactory(cciParam) {
			@Override
			public IContributionItem create(IServiceLocator pServiceLocator) {
				// Must come before the builder call, since CommandContributionItem takes its
				// services from the parameter's locator when it is constructed.
				mParameter.serviceLocator = pServiceLocator;
				return create(mParameter);
			}
		};
	}

	/**
	 * Same pattern as createCut, for the workbench copy command under id "copy".
	 */
	private static final ContributionItemFactory createCopy() {
		String id = "copy";
		String commandId = "org.eclipse.ui.edit.copy";
		int style = CommandContributionItem.STYLE_PUSH;

		final CommandContributionItemParameter cciParam = new CommandContributionItemParameter(null, id, commandId, style);

		return new ContributionItemFactory(cciParam) {
			@Override
			public IContributionItem create(IServiceLocator pServiceLocator) {
				mParameter.serviceLocator = pServiceLocator;
				return create(mParameter);
			}
		};
	}

	/**
	 * Same pattern, for the paste command under id "paste".
	 */
	private static final ContributionItemFactory createPaste() {
		String id = "paste";
		String commandId = "org.eclipse.ui.edit.paste";
		int style = CommandContributionItem.STYLE_PUSH;

		final CommandContributionItemParameter cciParam = new CommandContributionItemParameter(null, id, commandId, style);

		return new ContributionItemFactory(cciParam) {
			@Override
			public IContributionItem create(IServiceLocator pServiceLocator) {
				mParameter.serviceLocator = pServiceLocator;
				return create(mParameter);
			}
		};
	}

	/**
	 * Same pattern, for the delete command under id "delete".
	 */
	private static final ContributionItemFactory createDelete() {
		String id = "delete";
		String commandId = "org.eclipse.ui.edit.delete";
		int style = CommandContributionItem.STYLE_PUSH;

		final CommandContributionItemParameter cciParam = new CommandContributionItemParameter(null, id, commandId, style);

		return new ContributionItemFactory(cciParam) {
			@Override
			public IContributionItem create(IServiceLocator pServiceLocator) {
				mParameter.serviceLocator = pServiceLocator;
				return create(mParameter);
			}
		};
	}

	/**
	 * Same pattern, for the redo command under id "redo".
	 */
	private static final ContributionItemFactory createRedo() {
		String id = "redo";
		String commandId = "org.eclipse.ui.edit.redo";
		int style = CommandContributionItem.STYLE_PUSH;

		final CommandContributionItemParameter cciParam = new CommandContributionItemParameter(null, id, commandId, style);

		return new ContributionItemFactory(cciParam) {
			@Override
			public IContributionItem create(IServiceLocator pServiceLocator) {
				mParameter.serviceLocator = pServiceLocator;
				return create(mParameter);
			}
		};
	}

	/**
	 * Same pattern, for the undo command under id "undo".
	 */
	private static final ContributionItemFactory createUndo() {
		String id = "undo";
		String commandId = "org.eclipse.ui.edit.undo";
		int style = CommandContributionItem.STYLE_PUSH;

		final CommandContributionItemParameter cciParam = new CommandContributionItemParameter(null, id, commandId, style);

		return new ContributionItemFactory(cciParam) {
			@Override
			public IContributionItem create(IServiceLocator pServiceLocator) {
				mParameter.serviceLocator = pServiceLocator;
				return create(mParameter);
			}
		};
	}

	/**
	 * Same pattern, for the select-all edit command under id "selectAll".
	 */
	private static final ContributionItemFactory createSelectAll() {
		String id = "selectAll";
		String commandId = "org.eclipse.ui.edit.selectAll";
		int style = CommandContributionItem.STYLE_PUSH;

		final CommandContributionItemParameter cciParam = new CommandContributionItemParameter(null, id, commandId, style);

		return new ContributionItemFactory(cciParam) {
			@Override
			public IContributionItem create(IServiceLocator pServiceLocator) {
				mParameter.serviceLocator = pServiceLocator;
				return create(mParameter);
			}
		};
	}

	/**
	 * Same pattern, but with a command from the navigate category instead of edit: collapse all,
	 * under id "collapseAll".
	 */
	private static final ContributionItemFactory createCollapseAll() {
		String id = "collapseAll";
		String commandId = "org.eclipse.ui.navigate.collapseAll";
		int style = CommandContributionItem.STYLE_PUSH;

		final CommandContributionItemParameter cciParam = new CommandContributionItemParameter(null, id, commandId, style);

		return new ContributionItemFactory(cciParam) {
			@Override
			public IContributionItem create(IServiceLocator pServiceLocator) {
				mParameter.serviceLocator = pServiceLocator;
				return create(mParameter);
			}
		};
	}

	/**
	 * Same pattern, for the navigate command expand all under id "expandAll".
	 */
	private static final ContributionItemFactory createExpandAll() {
		String id = "expandAll";
		String commandId = "org.eclipse.ui.navigate.expandAll";
		int style = CommandContributionItem.STYLE_PUSH;

		final CommandContributionItemParameter cciParam = new CommandContributionItemParameter(null, id, commandId, style);

		return new ContributionItemFactory(cciParam) {
			@Override
			public IContributionItem create(IServiceLocator pServiceLocator) {
				mParameter.serviceLocator = pServiceLocator;
				return create(mParameter);
			}
		};
	}

	/**
	 * Same pattern, with a command from the file category: save, under id "save".
	 */
	private static final ContributionItemFactory createSave() {
		String id = "save";
		String commandId = "org.eclipse.ui.file.save";
		int style = CommandContributionItem.STYLE_PUSH;

		final CommandContributionItemParameter cciParam = new CommandContributionItemParameter(null, id, commandId, style);

		return new ContributionItemFactory(cciParam) {
			@Override
			public IContributionItem create(IServiceLocator pServiceLocator) {
				mParameter.serviceLocator = pServiceLocator;
				return create(mParameter);
			}
		};
	}

	/**
	 * Same pattern, for the file command refresh under id "refresh".
	 */
	private static final ContributionItemFactory createRefresh() {
		String id = "refresh";
		String commandId = "org.eclipse.ui.file.refresh";
		int style = CommandContributionItem.STYLE_PUSH;

		final CommandContributionItemParameter cciParam = new CommandContributionItemParameter(null, id, commandId, style);

		return new ContributionItemFactory(cciParam) {
			@Override
			public IContributionItem create(IServiceLocator pServiceLocator) {
				mParameter.serviceLocator = pServiceLocator;
				return create(mParameter);
			}
		};
	}

}
