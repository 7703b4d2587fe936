/*
 * Drives the catalogue dialog of the curves program the way a user would. Each check starts a job
 * that opens the dialog: GATHelper.openGAT, the open-in-catalogue handler, or the
 * add-from-catalogue command. inCatalog arms a polling timer that, once the dialog is visible,
 * runs the given actions on its shell and UiModel. The actions find widgets by the suffix of their
 * identifier and fire SWT events at them instead of real input. After the job returns, each check
 * inspects the project's entries, the returned product or the favourites.
 */
package com.siemens.simaris.curves.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Common.Product.CProduct;

import com.siemens.simaris.catalog.core.extensions.CatalogServiceManager;
import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.ui.dialogs.CatalogDialog;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.ui.GATHelper;
import com.siemens.simaris.curves.ui.handlers.AddItemCatalogHandler;
import com.siemens.simaris.curves.ui.handlers.AddItemHandler;
import com.siemens.simaris.curves.ui.handlers.CommandHelper;
import com.siemens.simaris.curves.ui.handlers.OpenCatalogHandler;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.design.gat.service.impl.GatCatalogService;
import com.siemens.simaris.design.localisation.LocalizationPlugin;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.ui.swt.NativeWidgetImageGenerator;
import com.siemens.simaris.ui.test.UITesting;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableCursor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.ISources;
import org.eclipse.ui.PlatformUI;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The catalogue dialog as the curves program opens it, through GATHelper and the two catalogue
 * handlers; the test acts in the dialog through its widgets.
 */
@RunWith(WorkbenchTestRunner.class)
public class CatalogTest {

	/**
	 * Prefix of the widget identifiers in the single-result workflow; the search, table and button
	 * ids below are appended to it.
	 */
	private static final String CATALOG = "SingleResultCatalogWorkflow_";

	private static final String CONFIRM = CATALOG + "BUTTONBAR_CONFIRM";

	private static final String CLOSE = CATALOG + "BUTTONBAR_CLOSE";

	private final ProjectManager mManager = ProjectManager.getInstance();

	@BeforeClass
	public static void selectTechBundle() {
		LocalizationPlugin.getDefault().getAvailableLocaleBundle().setTechBundle("DE", "de");
	}

	/**
	 * Runs the job; once its catalogue dialog shows, the user acts in it. A failure there closes
	 * the dialog and fails the test.
	 */
	private static void inCatalog(Runnable pJob, BiConsumer<Shell, UiModel> pUser) {
		final Display display = Display.getCurrent();
		// A one-element array, so the anonymous Runnable can hand a throwable back to this method.
		final Throwable[] failure = new Throwable[1];
		final Runnable user = new Runnable() {
			@Override
			public void run() {
				// The timer fires from the event loop that runs while the job waits on its dialog.
				// Only a visible shell whose data is a CatalogDialog is taken, and after the
				// actions run the timer is not re-armed, so each call handles one dialog.
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof CatalogDialog && shell.isVisible()) {
						final UiModel model = model((CatalogDialog) shell.getData());
						try {
							pUser.accept(shell, model);
						} catch (Throwable e) {
							failure[0] = e;
							// Cancelling through the model closes the dialog, so the job returns
							// and the failure can be rethrown below instead of leaving the dialog
							// open.
							model.setCancel(true);
						}
						return;
					}
				}
				// No dialog visible yet: try again in 20 ms.
				display.timerExec(20, this);
			}
		};
		display.timerExec(20, user);
		// The timer must be armed before this call, which does not return until the dialog is
		// closed.
		pJob.run();
		if (failure[0] != null) {
			throw new AssertionError(failure[0]);
		}
	}

	/**
	 * Reads the dialog's private uiModel field by reflection; a missing field becomes an
	 * IllegalStateException.
	 */
	private static UiModel model(CatalogDialog pDialog) {
		try {
			final Field field = CatalogDialog.class.getDeclaredField("uiModel");
			field.setAccessible(true);
			return (UiModel) field.get(pDialog);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Shell window() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
	}

	private static CProduct openGAT(BiConsumer<Shell, UiModel> pUser) {
		final CProduct[] product = new CProduct[1];
		// The product stays null when the dialog is closed without confirming, which the search
		// check asserts.
		inCatalog(() -> product[0] = GATHelper.openGAT(window(), null), pUser);
		return product[0];
	}

	/** Opens the catalogue on the item as a double-click on it in the device table does. */
	private static void openInCatalog(EObjectItem pItem) {
		// The item is the default variable, and the selection and shell variables carry what the
		// handler would get from a double-click in the device table; the command itself is null.
		final EvaluationContext context = new EvaluationContext(null, pItem);
		context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, new StructuredSelection(pItem));
		context.addVariable(ISources.ACTIVE_SHELL_NAME, window());
		new OpenCatalogHandler().execute(new ExecutionEvent(null, Collections.emptyMap(), null, context));
	}

	/** Adds from the catalogue as the browse button beside the order number field does. */
	private static void addFromCatalog(String pOrderNumber) {
		// An empty order number opens the catalogue without a preset group; a number opens it on
		// that product's group.
		CommandHelper.executeCommand(AddItemCatalogHandler.ID_COMMAND, null,
				Collections.singletonMap(AddItemCatalogHandler.ID_COMMAND_PARAMETER, pOrderNumber));
	}

	private static EObjectItem addItem(String pMlfb) {
		CommandHelper.executeCommand(AddItemHandler.ID_COMMAND, null, Collections.singletonMap(AddItemHandler.ID_COMMAND_PARAMETER, pMlfb));
		// Relies on the command appending the new item as the last project entry.
		final List<ListEntry> entries = ProjectManager.getInstance().getProject().getEntries();
		return (EObjectItem) entries.get(entries.size() - 1);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Widget> T find(Control pControl, String pIdSuffix) {
		// Depth-first; the first control whose identifier ends with the suffix wins, and the
		// result is null when none matches. The cast to T is unchecked, so a wrong target type
		// fails at the caller.
		if (UITesting.getWidgetIdentifier(pControl).endsWith(pIdSuffix)) {
			return (T) pControl;
		}
		if (pControl instanceof Composite) {
			for (Control child : ((Composite) pControl).getChildren()) {
				final Widget found = find(child, pIdSuffix);
				if (found != null) {
					return (T) found;
				}
			}
		}
		return null;
	}

	private static void notify(Widget pWidget, int pType) {
		final Event event = new Event();
		event.widget = pWidget;
		pWidget.notifyListeners(pType, event);
	}

	/** Types the text into the search field, ticks the order number box if asked, and searches. */
	private static void search(Shell pShell, String pText, boolean pTickOrderNumber) {
		if (pTickOrderNumber) {
			final Button orderNumber = find(pShell, CATALOG + "SEARCH_ORDER_NUMBER");
			// setSelection alone raises no event, so a Selection event is sent for the dialog to
			// see the ticked box.
			orderNumber.setSelection(true);
			notify(orderNumber, SWT.Selection);
		}
		final Text text = find(pShell, CATALOG + "SEARCH_EXPR");
		text.setText(pText);
		// DefaultSelection is what pressing Enter in the field sends, and it starts the search.
		notify(text, SWT.DefaultSelection);
	}

	private static List<String> rows(Shell pShell) {
		final List<String> rows = new ArrayList<>();
		for (TableItem item : ((Table) find(pShell, CATALOG + "RESULTS_TABLE")).getItems()) {
			rows.add(((CatalogResult) item.getData()).getName());
		}
		return rows;
	}

	private static void select(Shell pShell, String pOrderNumber) {
		final Table table = find(pShell, CATALOG + "RESULTS_TABLE");
		// The order number must be among the rows. Otherwise indexOf gives -1, nothing is
		// selected, and reading the first selected item fails. The Selection event carries the
		// item, as a real click would.
		table.setSelection(rows(pShell).indexOf(pOrderNumber));
		final Event event = new Event();
		event.item = table.getSelection()[0];
		table.notifyListeners(SWT.Selection, event);
	}

	private static void press(Shell pShell, String pButtonIdSuffix) {
		notify(find(pShell, pButtonIdSuffix), SWT.Selection);
	}

	/** Lets the dialog work until the condition holds. */
	private static void await(BooleanSupplier pCondition) {
		// Spins the event loop without sleeping until the condition holds, and fails once 10
		// seconds have passed.
		final long end = System.currentTimeMillis() + 10000;
		while (!pCondition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end);
			Display.getCurrent().readAndDispatch();
		}
	}

	/** Clicks the value cell of the property of the key in the property table, once it is laid out. */
	private static void clickValue(Shell pShell, String pKey) {
		final Table table = find(pShell, CATALOG + "PROPERTIES_TABLE");
		for (TableItem item : table.getItems()) {
			if (pKey.equals(((CatalogProperty) item.getData()).getKey())) {
				table.setSelection(item);
				// The cell bounds of column 1 stay zero-width until the table is laid out, so the
				// click waits for them; it then lands one pixel inside the value cell.
				await(() -> item.getBounds(1).width > 0);
				final Event event = new Event();
				event.button = 1;
				event.x = item.getBounds(1).x + 1;
				event.y = item.getBounds(1).y + 1;
				table.notifyListeners(SWT.MouseDown, event);
			}
		}
	}

	/** Once the value grid of a property opens, picks the value of the row as a click on it does; closes a grid without that row. */
	private static void pickInValueGrid(int pRow) {
		final Display display = Display.getCurrent();
		// Armed before the grid opens, because the mouse-down in clickValue may not return while
		// the grid shows. The timer polls every 20 ms for a shell holding the grid table.
		display.timerExec(20, new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					final Table grid = find(shell, "CATALOG_ATTRIBUTE_SELECTION_TABLE");
					// A grid with no row at pRow is closed, so the dialog does not wait on it; for
					// example, pRow 1 needs at least two rows.
					if (grid != null && grid.getItemCount() <= pRow) {
						shell.close();
						return;
					} else if (grid != null) {
						// The grid's first child is taken as its TableCursor. Placing the cursor
						// on column 1 of the row and sending Selection picks that row's value.
						final TableCursor cursor = (TableCursor) grid.getChildren()[0];
						cursor.setSelection(pRow, 1);
						CatalogTest.notify(cursor, SWT.Selection);
						return;
					}
				}
				display.timerExec(20, this);
			}
		});
	}

	@Test
	public void openInCatalogOnABreakerRebuildsItFromAnotherProductOfItsGroup() {
		mManager.newProject();
		// Keeps the device built for the first product, to check that confirming another product
		// replaces it.
		final EObjectItem item = addItem("5SY61167");
		final IProtectiveDeviceWrapper before = item.getProtectiveDevice();
		inCatalog(() -> openInCatalog(item), (shell, model) -> {
			// the catalogue opens on the group of the device, with its product selected
			assertEquals("5SY", model.getSelectedCatalogElement().getName());
			assertEquals(List.of("5SY61167", "5SY63327"), rows(shell));
			assertEquals("5SY61167", model.getSelectedCatalogResult().getName());
			// the drop-down buttons of the property table show, as the table draws them
			final int size = ((Table) find(shell, CATALOG + "PROPERTIES_TABLE")).getItem(0).getBounds(1).height - 2;
			final ImageData button = NativeWidgetImageGenerator.getInstance().generateButton(size, size, SWT.ARROW | SWT.DOWN | SWT.FLAT).getImageData();
			assertTrue(IntStream.range(0, button.width * button.height).anyMatch(
					i -> !new RGB(0, 0, 0).equals(button.palette.getRGB(button.getPixel(i % button.width, i / button.width)))));
			select(shell, "5SY63327");
			press(shell, CONFIRM);
		});
		assertEquals("5SY63327", item.getProduct().getMlfb());
		assertNotSame(before, item.getProtectiveDevice());
		// The device rebuilt for the other product carries its own L setting for Ir: 32, with a
		// tolerance of 1e-9.
		assertEquals(32, item.getProtectiveDevice().getAbsoluteSetting(ProtectiveFunction.L, Current.Ir), 1e-9);
	}

	@Test
	public void addFromCatalogTwiceAddsBothProducts() {
		mManager.newProject();
		inCatalog(() -> addFromCatalog(""), (shell, model) -> {
			// Lower-case search text with the order-number box ticked; the row is then chosen by
			// its upper-case number.
			search(shell, "3na", true);
			select(shell, "3NA3836");
			press(shell, CONFIRM);
		});
		// the order number in the field opens the catalogue on its product's group
		inCatalog(() -> addFromCatalog("5SY61167"), (shell, model) -> {
			select(shell, "5SY63327");
			press(shell, CONFIRM);
		});
		final List<ListEntry> entries = mManager.getProject().getEntries();
		assertEquals(2, entries.size());
		assertEquals("3NA3836", ((EObjectItem) entries.get(0)).getProduct().getMlfb());
		assertEquals("5SY63327", ((EObjectItem) entries.get(1)).getProduct().getMlfb());
	}

	@Test
	public void aValueChosenForTheOpenRatedCurrentOfABreakerMakesItsProductValidToAddAndOpenInCatalogShowsIt() {
		mManager.newProject();
		inCatalog(() -> addFromCatalog(""), (shell, model) -> {
			search(shell, "3WL1", true);
			select(shell, "3WL11162EB461AA2");
			// Before a value is chosen the result is not valid, so it could not be confirmed yet.
			assertFalse(model.getSelectedCatalogResult().isValid());
			// the value grid offers 630, 800, 1000, 1250 and 1600 A
			pickInValueGrid(1);
			// This click opens the grid, and the timer armed just before answers it with row 1.
			// Validity is awaited because it turns true only after the dialog has processed the
			// pick.
			clickValue(shell, "AAMZ00000000");
			await(() -> model.getSelectedCatalogResult().isValid());
			press(shell, CONFIRM);
		});
		final EObjectItem item = (EObjectItem) mManager.getProject().getEntries().get(0);
		assertEquals("3WL11162EB461AA2", item.getProduct().getMlfb());
		// The picked value becomes the device's L setting for Ir. Reopening the catalogue on the
		// item must show it as the property's value.
		assertEquals(800, item.getProtectiveDevice().getAbsoluteSetting(ProtectiveFunction.L, Current.Ir), 1e-9);
		inCatalog(() -> openInCatalog(item), (shell, model) -> {
			assertEquals("3WL1", model.getSelectedCatalogElement().getName());
			assertEquals("800 A", model.getSelectedCatalogResult().getProperties().get("AAMZ00000000").getValue().getName());
			press(shell, CLOSE);
		});
	}

	@Test
	public void attributeNamesAreInTheLanguageTheProgramRunsIn() {
		final Locale locale = Locale.getDefault();
		// The default locale is switched to English for the dialog and restored in finally, so
		// later checks run in the locale they expect.
		Locale.setDefault(Locale.ENGLISH);
		try {
			openGAT((shell, model) -> {
				search(shell, "5SY6116", true);
				select(shell, "5SY61167");
				assertEquals("Rated current In", model.getSelectedCatalogResult().getProperties().get("AAMZ00000000").getLName());
				press(shell, CLOSE);
			});
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void searchListsMatchingProductsAndFiltersTheTreeAndAnEmptySearchFindsNothing() {
		// Closing without confirming makes openGAT return null.
		assertNull(openGAT((shell, model) -> {
			final Tree tree = find(shell, CATALOG + "TREE");
			// Five top-level groups before any search; an order-number search for 5sy leaves only
			// the 5SY group.
			assertEquals(5, tree.getItemCount());
			search(shell, "5sy", true);
			assertEquals(List.of("5SY61167", "5SY63327"), rows(shell));
			assertEquals(1, tree.getItemCount());
			assertEquals("5SY", ((CatalogElement) tree.getItem(0).getData()).getName());
			search(shell, "xyz", false);
			assertEquals(List.of(), rows(shell));
			assertEquals(0, tree.getItemCount());
			// An empty search lists no results but restores the full tree of five groups.
			search(shell, "", false);
			assertEquals(List.of(), rows(shell));
			assertEquals(5, tree.getItemCount());
			press(shell, CLOSE);
		}));
	}

	@Test
	public void favouriteAddedInTheCatalogueIsConfirmedAfterTheProgramStartsAnew() throws Exception {
		final GatCatalogService service = CatalogServiceManager.getCatalogService(GatCatalogService.class);
		// Clearing the favourites first makes the later count of one refer to the favourite added
		// here.
		service.getFavoriteList().getItems().clear();
		openGAT((shell, model) -> {
			search(shell, "5SY6332", true);
			select(shell, "5SY63327");
			press(shell, CATALOG + "BUTTONBAR_ADDFAVORITE");
			press(shell, CLOSE);
		});
		// a new start reads the favourites from their file
		final Field list = GatCatalogService.class.getDeclaredField("mFavoriteList");
		list.setAccessible(true);
		// Setting the service's private cached list to null makes getFavoriteList build the list
		// anew.
		list.set(service, null);
		final CProduct product = openGAT((shell, model) -> {
			// Workflow 1 is the one whose confirm button carries the FavoritesWorkflow_ prefix
			// pressed below.
			model.setActiveWorkflow(model.getWorkflows().get(1));
			assertEquals(1, service.getFavoriteList().getItems().size());
			// as a click on the favourite's row does
			model.setSelectedFavorite(service.getFavoriteList().getItems().get(0));
			press(shell, "FavoritesWorkflow_BUTTONBAR_CONFIRM");
		});
		assertEquals("5SY63327", product.getMlfb());
	}

	@Test
	public void cancelLeavesTheProjectUnchanged() {
		mManager.newProject();
		final EObjectItem item = addItem("5SY61167");
		final CProduct product = item.getProduct();
		// Saving first gives a baseline where hasChanged is false, so the last assertion shows
		// that closing the dialog marked nothing as changed.
		mManager.save();
		inCatalog(() -> openInCatalog(item), (shell, model) -> {
			select(shell, "5SY63327");
			press(shell, CLOSE);
		});
		// The same product object and still one entry: selecting another row in the dialog did not
		// reach the item.
		assertSame(product, item.getProduct());
		assertEquals(1, mManager.getProject().getEntries().size());
		assertFalse(mManager.hasChanged());
	}
}
