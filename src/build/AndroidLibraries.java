/*
 * Runs one of two build steps, chosen by args[0]. "unpack" reads a list of AAR paths and unzips
 * each one. Its res, R.txt and manifest go to a directory per library, and the classes of its
 * inner jars go into one shared classes directory. Any other mode reads the app's R.txt into a map
 * keyed by "type name". It then walks those library directories and writes an R.java for each,
 * holding the library's symbols with the app's values. The R step relies on the R.txt and
 * AndroidManifest.xml that unpack leaves behind, so unpack must run first.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step for the Android libraries (AARs), which Maven can neither unpack nor put on a classpath.
 * <pre>
 * unpack AAR-LIST LIBRARIES-DIR CLASSES-DIR   each AAR of the list (a classpath) goes to LIBRARIES-DIR/artifactId
 *                                             (res, R.txt, manifest), its classes.jar and libs/*.jar into CLASSES-DIR
 * r APP-R.TXT LIBRARIES-DIR SOURCES-DIR       writes each library's R class with the symbols of its R.txt and the
 *                                             values that aapt gave them in the app (aapt's R.txt), unless aapt
 *                                             has written it already
 * </pre>
 */
public class AndroidLibraries {

    /**
     * Any mode other than "unpack" runs the R step, so a mistyped mode falls through to it rather
     * than failing.
     */
    public static void main(String[] args) throws IOException {
        if (args[0].equals("unpack")) {
            // The list file holds paths joined by the platform path separator; trim drops a
            // trailing newline that would otherwise end up in the last path.
            for (String aar : Files.readString(Paths.get(args[1])).trim().split(java.io.File.pathSeparator)) {
                Path file = Paths.get(aar);
                // The library directory takes the name of the AAR's grandparent directory. For
                // example, .../foo/1.0/foo-1.0.aar gives LIBRARIES-DIR/foo.
                Path library = Paths.get(args[2], file.getParent().getParent().getFileName().toString());
                try (InputStream in = Files.newInputStream(file)) {
                    unzip(in, library, Paths.get(args[3]));
                }
            }
        } else {
            writeLibraryRClasses(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
        }
    }

    /**
     * Recursive: at the AAR level, library is a directory; for an inner jar it is null, and then
     * every non-directory entry is copied into classes.
     */
    private static void unzip(InputStream archive, Path library, Path classes) throws IOException {
        ZipInputStream zip = new ZipInputStream(archive);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            String name = entry.getName();
            if (entry.isDirectory() || name.endsWith("module-info.class")) {
                continue;
            }
            if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
                // The inner jar is read fully into memory and unzipped from there; passing null
                // sends all its entries to classes.
                unzip(new ByteArrayInputStream(zip.readAllBytes()), null, classes);
            } else if (library == null || name.startsWith("res/") || name.equals("R.txt")
                    || name.equals("AndroidManifest.xml")) {
                // The copy reads the zip stream from the current entry and stops at its end.
                // REPLACE_EXISTING means a class present in several jars ends up as the copy from
                // the last one unpacked.
                Path out = (library == null ? classes : library).resolve(name);
                // Entries can arrive without their directory entries, which are skipped above, so
                // the parent directories are created here.
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void writeLibraryRClasses(Path appSymbols, Path libraries, Path sources) throws IOException {
        Map<String, String[]> app = new HashMap<>();
        for (String line : Files.readAllLines(appSymbols)) {
            // An R.txt line looks like "int string hello 0x7f0b0001". A limit of 4 keeps array
            // values such as "{ 0x1, 0x2 }" whole in symbol[3].
            String[] symbol = line.split(" ", 4);
            app.put(symbol[1] + " " + symbol[2], symbol);
        }
        Pattern packageName = Pattern.compile("package=\"([^\"]+)\"");
        try (DirectoryStream<Path> all = Files.newDirectoryStream(libraries)) {
            for (Path library : all) {
                Path symbols = library.resolve("R.txt");
                // A library with no R.txt, or an empty one, has no resources and gets no R class.
                if (!Files.exists(symbols) || Files.size(symbols) == 0) {
                    continue;
                }
                // The first package="..." attribute in the library's manifest names the package of
                // its R class.
                Matcher manifest = packageName.matcher(Files.readString(library.resolve("AndroidManifest.xml")));
                manifest.find();
                // A TreeMap writes the nested classes sorted by type name, so the output is the
                // same from run to run.
                Map<String, StringBuilder> types = new TreeMap<>();
                for (String line : Files.readAllLines(symbols)) {
                    String[] symbol = line.split(" ", 4);
                    // Only symbols the app also has are written, with the app's Java type and
                    // value. For example, library "int string hello 0x7f0b0001" and app "int
                    // string hello 0x7f0c0042" give "public static final int hello = 0x7f0c0042;"
                    // in class string.
                    String[] merged = app.get(symbol[1] + " " + symbol[2]);
                    if (merged != null) {
                        types.computeIfAbsent(symbol[1], type -> new StringBuilder())
                                .append("        public static final ").append(merged[0]).append(' ')
                                .append(merged[2]).append(" = ").append(merged[3]).append(";\n");
                    }
                }
                StringBuilder r = new StringBuilder("package " + manifest.group(1) + ";\n\npublic final class R {\n");
                types.forEach((type, fields) -> r.append("    public static final class ").append(type)
                        .append(" {\n").append(fields).append("    }\n"));
                // Package dots become directories, so com.x.lib gives
                // SOURCES-DIR/com/x/lib/R.java.
                Path out = sources.resolve(manifest.group(1).replace('.', '/')).resolve("R.java");
                // An R.java already at that path is kept as it is and not overwritten.
                if (Files.exists(out)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // The closing brace of R is added only here, just before writing.
                Files.writeString(out, r.append("}\n"));
            }
        }
    }
}
