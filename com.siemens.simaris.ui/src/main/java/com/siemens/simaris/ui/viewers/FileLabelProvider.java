/*
 * Renders java.io.File elements in a viewer column. The chosen Attr decides whether the text is
 * the name, the name without extension, the full path, a path shortened to about 60 characters, or
 * a human-readable size. Directories get the workbench folder image. Files get the image the
 * operating system associates with their extension, cached per extension in an ImageRegistry
 * backed by a LocalResourceManager that this provider owns. Text and tooltip calls dispatch on the
 * same Attr through protected hooks that subclasses can override. dispose releases the registry
 * and manager and sets both to null.
 */
package com.siemens.simaris.ui.viewers;

import com.siemens.simaris.core.runtime.Assert;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.program.Program;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class FileLabelProvider extends ColumnLabelProvider {

    /**
     * Selects which property of a File the provider shows; each constant carries a fixed column id
     * string.
     */
    public enum Attr {

        NAME("name"),
        NAME_WITHOUT_EXT("nameWithoutExt"),
        PATH("path"),
        PATH_SHORTENED("pathShortened"),
        LENGTH("length");

        private final String mColumnId;

        private Attr(String pColumnId) {
            mColumnId = pColumnId;
        }

        public String getColumnId() {
            return mColumnId;
        }

    }

    private static final int MAX_NAME_LENGTH = 60;
    /**
     * Stands in for the dropped directories. Its length, the ellipsis character plus the
     * separator, is subtracted from the room left for the path prefix.
     */
    private static final String ELLIPSIS = "\u2026" + File.separator;
    private final Attr mAttr;
    /**
     * Created around the global JFace resources or around a caller's manager, and disposed in
     * dispose. Disposing it frees only the images it allocated, not those of the parent.
     */
    private ResourceManager mResourceManager;
    private ImageRegistry mImageRegistry;

    public FileLabelProvider(Attr pAttr) {
        mAttr = Assert.notNull(pAttr, "Attribute must not be null!");
        mResourceManager =
            new LocalResourceManager(JFaceResources.getResources());
        mImageRegistry = new ImageRegistry(mResourceManager);
    }

    /**
     * Works like the one-argument constructor but allocates images under the given parent manager
     * instead of the global JFace resources; both arguments are checked for null.
     */
    public FileLabelProvider(Attr pAttr, ResourceManager pManager) {
        mAttr = Assert.notNull(pAttr, "Attribute must not be null!");
        mResourceManager =
            new LocalResourceManager(
                Assert.notNull(pManager, "Resource manager must not be null!"));
        mImageRegistry = new ImageRegistry(mResourceManager);
    }

    public Attr getAttribute() {
        return mAttr;
    }

    @Override
    public Image getImage(Object pElement) {
        Image image;
        if (pElement instanceof File) {
            image = getImage((File) pElement);
        } else {
            image = super.getImage(pElement);
        }
        return image;
    }

    /**
     * The folder image belongs to the workbench and is never put in the registry.
     */
    protected Image getImage(File pFile) {
        Image image;
        if (pFile.isDirectory()) {
            ISharedImages sharedImages =
                PlatformUI.getWorkbench().getSharedImages();
            image = sharedImages.getImage(ISharedImages.IMG_OBJ_FOLDER);
        } else {
            image = getProgramImage(pFile);
        }
        return image;
    }

    // Images per file extension are cached in the image registry
    private Image getProgramImage(File pFile) {
        Image image;
        String name = pFile.getName();
        int extIdx = name.lastIndexOf('.');
        // A name with no dot has no extension and gets the generic file image without caching; a
        // name like .profile has the extension profile.
        if (extIdx == -1) {
            ISharedImages sharedImages =
                PlatformUI.getWorkbench().getSharedImages();
            return sharedImages.getImage(ISharedImages.IMG_OBJ_FILE);
        }

        String ext = name.substring(extIdx + 1);
        // The extension is used as the registry key exactly as written, so report.TXT and
        // report.txt are cached separately.
        image = mImageRegistry.get(ext);
        if (image != null) {
            return image;
        }

        // Asks the platform for the program associated with the extension. When there is none, or
        // it has no icon data, the generic file descriptor is cached so the lookup is not
        // repeated.
        Program program = Program.findProgram(ext);
        if (program == null) {
            ISharedImages sharedImages =
                PlatformUI.getWorkbench().getSharedImages();
            mImageRegistry.put(
                ext,
                sharedImages.getImageDescriptor(ISharedImages.IMG_OBJ_FILE));
        } else {
            ImageData imageData = program.getImageData();
            if (imageData != null) {
                mImageRegistry.put(ext,
                    ImageDescriptor.createFromImageData(imageData));
            } else {
                ISharedImages sharedImages =
                    PlatformUI.getWorkbench().getSharedImages();
                mImageRegistry.put(
                    ext,
                    sharedImages
                        .getImageDescriptor(ISharedImages.IMG_OBJ_FILE));
            }
        }
        // The registry turns the stored descriptor into an image on the first get and keeps it
        // until the registry is disposed.
        return mImageRegistry.get(ext);
    }

    @Override
    public String getText(Object pElement) {
        String text;
        if (pElement instanceof File) {
            text = getText((File) pElement);
        } else {
            text = super.getText(pElement);
        }
        // Null text from any hook becomes an empty string, so the viewer never receives null.
        return text != null ? text : "";
    }

    protected String getText(File pFile) {
        String text = null;
        // An Attr without a case leaves the text null, which getText then turns into an empty
        // string.
        switch (mAttr) {
        case NAME:
            text = nameText(pFile);
            break;
        case NAME_WITHOUT_EXT:
            text = nameWithoutExtText(pFile);
            break;
        case PATH:
            text = pathText(pFile);
            break;
        case PATH_SHORTENED:
            text = pathShortenedText(pFile);
            break;
        case LENGTH:
            text = lengthText(pFile);
            break;
        default:
            break;
        }
        return text;
    }

    protected String nameText(File pFile) {
        return pFile.getName();
    }

    protected String nameWithoutExtText(File pFile) {
        String name = pFile.getName();
        int idx = name.lastIndexOf('.');
        if (idx == -1) {
            return name;
        }

        return name.substring(0, idx);
    }

    protected String pathText(File pFile) {
        return pFile.getPath();
    }

    protected String pathShortenedText(File pFile) {
        return shorten(pFile);
    }

    protected String lengthText(File pFile) {
        return length(pFile);
    }

    @Override
    public String getToolTipText(Object pElement) {
        String text;
        if (pElement instanceof File) {
            text = getToolTipText((File) pElement);
        } else {
            text = super.getToolTipText(pElement);
        }
        // Unlike getText, null is passed through here; a null tooltip means no tooltip is shown.
        return text;
    }

    protected String getToolTipText(File pFile) {
        String text = null;
        switch (mAttr) {
        case NAME:
            text = nameToolTipText(pFile);
            break;
        case NAME_WITHOUT_EXT:
            text = nameWithoutTextToolTipText(pFile);
            break;
        case PATH:
            text = pathToolTipText(pFile);
            break;
        case PATH_SHORTENED:
            text = pathShortenedToolTipText(pFile);
            break;
        case LENGTH:
            text = lengthToolTipText(pFile);
            break;
        default:
            break;
        }
        return text;
    }

    protected String nameToolTipText(File pFile) {
        return pFile.getPath();
    }

    protected String nameWithoutTextToolTipText(File pFile) {
        return pFile.getPath();
    }

    protected String pathToolTipText(File pFile) {
        return pFile.getPath();
    }

    protected String pathShortenedToolTipText(File pFile) {
        return pFile.getPath();
    }

    protected String lengthToolTipText(File pFile) {
        // Only regular files get a size tooltip; directories and missing files return null. The
        // size is the exact byte count with grouping, e.g. 1536 becomes 1,536 B in an English
        // locale.
        if (!pFile.isFile()) {
            return null;
        }

        long length = pFile.length();
        if (length < 0) {
            return null;
        }

        return new StringBuilder(
            NumberFormat.getIntegerInstance().format(pFile.length())).append(
            " B").toString();
    }

    protected String shorten(File pFile) {
        String fullName = pFile.getAbsolutePath();
        // Paths of up to MAX_NAME_LENGTH characters are returned whole.
        if (fullName.length() <= MAX_NAME_LENGTH) {
            return fullName;
        }

        String name = pFile.getName();
        String tmpPrefix, pathPrefix = fullName;
        int nameLength = name.length();
        // Room left for the directory part. With a 10-character name and the two-character
        // ELLIPSIS, that is 60 - 10 - 2 = 48 characters.
        int maxPathPrefixLen = MAX_NAME_LENGTH - nameLength - ELLIPSIS.length();
        tmpPrefix = null;
        // strip trailing path segments until the prefix fits or the root is reached
        do {
            // pathPrefix starts as the full path, so the first pass drops the file name itself.
            // When getParent returns null, the prefix stays at the root and the loop ends even if
            // the prefix is still too long.
            tmpPrefix = new File(pathPrefix).getParent();
            pathPrefix = tmpPrefix == null ? pathPrefix : tmpPrefix;
        } while (pathPrefix.length() > maxPathPrefixLen && tmpPrefix != null);
        // A separator is added only after a real parent that lacks one, so a root such as / is not
        // doubled. For example, the prefix /home/user/projects with name report.txt gives
        // /home/user/projects/…/report.txt.
        if (tmpPrefix != null && !pathPrefix.endsWith(File.separator)) {
            pathPrefix = new StringBuilder(pathPrefix)
                    .append(File.separator).toString();
        }

        return pathPrefix.concat(ELLIPSIS).concat(name);
    }

    protected String length(File pFile) {
        // Directories and missing files show an empty size cell.
        if (!pFile.isFile()) {
            return "";
        }

        long length = pFile.length();
        if (length < 0) {
            return "";
        }
        if (length == 0) {
            return "0 B";
        }

        String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
        // Counts the steps of 1024 using the logarithm to base 1024. For 1536,
        // log10(1536)/log10(1024) is about 1.06, which truncates to 1, and 1536/1024 formats as
        // 1.5 KB. For 1023 the count is 0, giving 1023 B.
        int digitGroups = (int) (Math.log10(length) / Math.log10(1024));
        return new StringBuilder(new DecimalFormat("#,##0.#")
            .format(length / Math.pow(1024, digitGroups))).append(" ").append(
            units[digitGroups]).toString();
    }

    @Override
    public void dispose() {
        // The registry is disposed first because its images were allocated through the resource
        // manager that is disposed next.
        mImageRegistry.dispose();
        mImageRegistry = null;
        mResourceManager.dispose();
        mResourceManager = null;
        super.dispose();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(101);
        sb.append(getClass().getSimpleName());
        sb.append("[attr=");
        sb.append(mAttr);
        sb.append(']');
        return sb.toString();
    }

}
