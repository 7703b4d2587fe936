/*
 * Starts and stops the bundle, holds its single shared instance, and hosts the static
 * bundle-change, restart and news logic that the window advisor calls while a window opens. The
 * debug switches are read once, at class load, from the platform's debug options. start publishes
 * the instance and sets up shared helpers, and stop saves the project file history if it was ever
 * created. callRestart stores restart state in PreferenceManager and asks the workbench to restart
 * on the UI thread; resetRestart clears that state once the window is up.
 */
package com.siemens.simaris.curves;

import com.siemens.simaris.curves.application.CurvesWorkbenchWindowAdvisor;
import com.siemens.simaris.curves.construct.ProtectiveDeviceFactory;
import com.siemens.simaris.curves.construct.TrippingCharacteristicBoundsHelper;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.ui.model.LineColor;
import com.siemens.simaris.curves.ui.provider.SWTColorProvider;
import com.siemens.simaris.design.gat.GATPlugin;
import com.siemens.simaris.pt.app.ProductInfo;
import com.siemens.simaris.pt.app.cfg.CfgHelper;
import com.siemens.simaris.ui.utils.FileHistory;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class CurvesPlugin extends AbstractUIPlugin
{
    /** Properties key to set the dll handler key. */
    private static final String IZMADO_DLL_KEY = "com.inzoom.db.key";

    /** The plug-in ID. */
    public static final String ID = "com.siemens.simaris.curves";

    /**
     * Read once when the class loads; a missing option, or a platform not running in debug mode,
     * leaves it at the default false.
     */
    public static final boolean DEBUG = getBooleanDebugOption(CurvesPlugin.ID + "/debug", false);

    /**
     * Each sub-switch is looked up only when DEBUG is on, so with DEBUG off all of them are false
     * whatever the options file says.
     */
    public static final boolean DRAW_TRIP_UNIT_CURVES = DEBUG ? getBooleanDebugOption(CurvesPlugin.ID + "/debug/draw_trip_unit_curves", false) : false;
    public static final boolean DRAW_ENVELOPE = DEBUG ? getBooleanDebugOption(CurvesPlugin.ID + "/debug/draw_envelope", false) : false;
    public static final boolean WITHOUT_LOCALISATION = DEBUG ? getBooleanDebugOption(CurvesPlugin.ID + "/debug/without_localisation", false) : false;
    public static final boolean SHOW_FULL_CURVE = DEBUG ? getBooleanDebugOption(CurvesPlugin.ID + "/debug/show_full_curve", false) : false;
    public static final boolean INSERT_PEAK_CURVE = DEBUG ? getBooleanDebugOption(CurvesPlugin.ID + "/debug/insert_peak_curve", false) : false;

    /** The shared instance */
    private static CurvesPlugin plugin;

    /**
     * Created lazily by getProjectHistory; it stays null when nothing asked for it, and then stop
     * saves nothing.
     */
    private FileHistory mFileHistory;

    @Override
    public void start(BundleContext context) throws Exception
    {
        super.start(context);
        Long dllKey;
        // Long.getLong yields null both when the property is unset and when its value does not
        // parse as a long, so in either case the fixed value below is set; a numeric value set
        // beforehand is kept.
        dllKey = Long.getLong(IZMADO_DLL_KEY);
        if (dllKey == null)
        {
            System.setProperty(IZMADO_DLL_KEY, "<IZMADO_DLL_KEY>");
        }

        // Assigned before the shared helpers are set up, so getDefault returns this instance from
        // here on.
        plugin = this;

        // initialize shared data
        TrippingCharacteristicBoundsHelper.init(!SHOW_FULL_CURVE);

        // The bounds helper just above gets the inverse of SHOW_FULL_CURVE, which is true unless
        // that debug switch is on; INSERT_PEAK_CURVE is passed through to the device factory.
        LineColor.setColorProvider(new SWTColorProvider());
        ProtectiveDeviceFactory.init(true, INSERT_PEAK_CURVE);
    }

    @Override
    public void stop(BundleContext context) throws Exception
    {
        if (mFileHistory != null)
        {
            // Saved with the plug-in ID and the class name, the same pair getProjectHistory loads
            // with.
            mFileHistory.save(InstanceScope.INSTANCE.getNode(ID), getClass().getName());
        }

        // Cleared before super.stop, so getDefault returns null from here on.
        plugin = null;
        super.stop(context);
    }

    private static boolean getBooleanDebugOption(String option, boolean defaultValue)
    {
        String value = Platform.getDebugOption(option);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    /**
     * Returns the shared instance
     *
     * @return the shared instance
     */
    public static CurvesPlugin getDefault()
    {
        return plugin;
    }

    /**
     * Returns an image descriptor for the image file at the given plug-in relative path
     *
     * @param path
     *            the path
     * @return the image descriptor
     */
    public static ImageDescriptor getImageDescriptor(String path)
    {
        return imageDescriptorFromPlugin(ID, path);
    }

    public static void checkBundles()
    {
        // Skipped while the restart flag set by callRestart is on; resetRestart clears it once the
        // window has opened.
        if (!PreferenceManager.isRestart())
        {
            String simpleString = "configuration/org.eclipse.equinox.simpleconfigurator/bundles.info";
            // The modification time of bundles.info below the install location is compared with
            // the time callRestart stored.
            String installDir = Platform.getInstallLocation().getURL().getPath();
            File bundlesFile = new File(installDir + simpleString);
            if (bundlesFile.exists())
            {
                long modified = bundlesFile.lastModified();
                long bundlesTime = PreferenceManager.getBundlesTime();
                // Any difference, earlier or later, counts as a change: the OSGi clean option is
                // set, the GATPlugin cache is cleared, and the restart stores the new time, so an
                // unchanged file does not trigger this again.
                if (modified != bundlesTime)
                {
                    try
                    {
                        CfgHelper.setOsgiClean(true);
                        GATPlugin.clearCache();
                        callRestart(null, modified);
                    }
                    catch (IOException pE)
                    {
                        // When an IOException is thrown here, it is logged and the restart is not
                        // requested.
                        getDefault().getLog().log(new Status(IStatus.ERROR, ID, "Could not prepare the clean start after the bundles changed", pE));
                    }
                }
            }
        }
    }

    public static void callRestart(String pFileToOpen, long pBundlesTime)
    {
        // A positive time from checkBundles is stored as it is; zero or a negative value, such as
        // -1, reads the current time of bundles.info instead, and nothing is stored when the file
        // is absent.
        if (pBundlesTime > 0)
        {
            PreferenceManager.setBundlesTime(pBundlesTime);
        }
        else
        {
            String simpleString = "configuration/org.eclipse.equinox.simpleconfigurator/bundles.info";
            String installDir = Platform.getInstallLocation().getURL().getPath();
            File bundlesFile = new File(installDir + simpleString);
            if (bundlesFile.exists())
            {
                long modified = bundlesFile.lastModified();
                PreferenceManager.setBundlesTime(modified);
            }
        }
        // Re-arms the window advisor's perspective listener, so it opens the curve views again on
        // its next perspective activation.
        CurvesWorkbenchWindowAdvisor.setPerspectiveListenerActive(true);
        PreferenceManager.setRestart(true);
        PreferenceManager.setRestartFile(pFileToOpen);
        Display display = Display.getDefault();
        // The restart must run on the UI thread; syncExec blocks the caller until it has returned.
        display.syncExec(() -> {
            PlatformUI.getWorkbench().restart();
        });

        try
        {
            Thread.currentThread().interrupt();
        }
        catch (Exception e) 
        {
            // nothing to do here
        }
    }

    public static void resetRestart()
    {
        PreferenceManager.setRestart(false);
        PreferenceManager.setRestartFile(null);
    }

    public static void showNews(boolean pCheckVersion)
    {
        String lastNews = PreferenceManager.getLastNews();
        // With pCheckVersion false the news always opens; with it true, the news opens only when
        // the stored version is missing, empty or differs from the current major.minor.micro
        // string.
        if (!pCheckVersion || (lastNews == null || lastNews.isEmpty() || !ProductInfo.getMajorMinorMicroVersionString().equals(lastNews)))
        {// Open news and save last news
            // The version is stored before the news is looked up, so a missing news target still
            // counts as shown.
            PreferenceManager.setLastNews(ProductInfo.getMajorMinorMicroVersionString());
            String news = ProductInfo.getNews(PreferenceManager.getCurrentLanguage(), PreferenceManager.getCurrentCountry());
            Display display = Display.getDefault();
            if (news != null && display != null)
            {
                // The launch is handed to the UI thread because showNews is also called from a
                // background thread.
                display.asyncExec(() -> {
                    Program.launch(news);
                });
            }
        }
    }

    /**
     *
     * @return the history of all loaded project files
     */
    public FileHistory getProjectHistory()
    {
        // Locking FileHistory.class makes concurrent first calls create and load one history; its
        // capacity comes from PreferenceManager.getFileNumber.
        synchronized (FileHistory.class)
        {
            if (mFileHistory == null)
            {
                mFileHistory = new FileHistory(PreferenceManager.getFileNumber());
                mFileHistory.load(ID, getClass().getName());
            }
        }

        return mFileHistory;
    }
}
