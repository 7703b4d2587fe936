import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

/**
 * Build step (run as a single-file program): writes feature.xml listing every bundle jar of a folder with its
 * symbolic name and version, fragments marked, the OS/WS/ARCH of a platform-specific fragment, and unpacked
 * where the bundle's Eclipse-BundleShape asks for a folder.
 * Arguments: plugins folder, feature.xml to write, feature id, feature version, label.
 */
public class FeatureXml
{
    public static void main(String[] args) throws IOException
    {
        TreeMap<String, String> entries = new TreeMap<>();
        File[] jars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars)
        {
            try (JarFile jarFile = new JarFile(jar))
            {
                Attributes manifest = jarFile.getManifest() != null ? jarFile.getManifest().getMainAttributes() : new Attributes();
                String bsn = manifest.getValue("Bundle-SymbolicName");
                if (bsn == null)
                {
                    throw new IOException(jar + " is not a bundle");
                }
                bsn = bsn.split(";")[0].trim();
                String version = manifest.getValue("Bundle-Version") != null ? manifest.getValue("Bundle-Version").trim() : "0.0.0";
                StringBuilder entry = new StringBuilder("   <plugin id=\"" + bsn + "\" version=\"" + version + "\"");
                if (manifest.getValue("Fragment-Host") != null)
                {
                    entry.append(" fragment=\"true\"");
                }
                String filter = manifest.getValue("Eclipse-PlatformFilter");
                for (String key : new String[] { "os", "ws", "arch" })
                {
                    String value = filter != null && filter.contains("osgi." + key + "=") ? filter.replaceAll(".*osgi\\." + key + "=([^)]*)\\).*", "$1") : null;
                    if (value != null)
                    {
                        entry.append(" " + key + "=\"" + value + "\"");
                    }
                }
                // a bundle that asks to be a folder is installed unpacked
                entry.append(" unpack=\"" + "dir".equals(manifest.getValue("Eclipse-BundleShape")) + "\"/>");
                if (entries.put(bsn, entry.toString()) != null)
                {
                    throw new IOException("two bundles " + bsn + " in " + args[0]);
                }
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        lines.add("<feature id=\"" + args[2] + "\" version=\"" + args[3] + "\" label=\"" + args[4] + "\">");
        lines.addAll(entries.values());
        lines.add("</feature>");
        File featureXml = new File(args[1]);
        featureXml.getParentFile().mkdirs();
        Files.write(featureXml.toPath(), lines, StandardCharsets.UTF_8);
    }
}
