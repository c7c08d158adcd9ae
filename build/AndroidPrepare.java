/*
 * main sets base and target, then runs its steps in a fixed order: read the two AAR lists, unpack
 * every AAR (deleteTree, then unzip), scan and rewrite the runtime AARs' resources with
 * fixResources, write ids.xml, run aapt once, then write the test config. The ids set and the -S
 * and --extra-packages lists are filled in the first loop and only read after it, so aapt always
 * sees every runtime library.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (no Android Gradle plugin here): unpacks the AARs
 * that Maven resolved, puts their classes on the class path, runs Debian's aapt over the app's
 * and the libraries' resources to make R and target/resources.ap_, and writes the configuration
 * that tells Robolectric where the manifest and resources are.
 */
public class AndroidPrepare {
    /**
     * Set once by main from args[0] (the project folder) and args[1] (the build output folder),
     * and made absolute so the paths written into the aapt command and the properties file hold
     * from any working directory.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        List<String> runtime = readPaths(target.resolve("aars.txt"));
        List<String> test = readPaths(target.resolve("test-aars.txt"));
        // A library named in both lists is handled once, as a runtime AAR: test [b.aar, c.aar]
        // minus runtime [a.aar, b.aar] leaves [c.aar].
        test.removeAll(runtime);

        Path aarDir = target.resolve("aars");
        List<Path> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Sorted and free of duplicates, so ids.xml comes out the same on every run.
        Set<String> ids = new TreeSet<>();
        for (String aar : runtime) {
            Path out = unpack(aar, aarDir, target.resolve("classes"));
            Path res = out.resolve("res");
            // Only AARs with a non-empty res folder go to aapt; resDirs and packages grow
            // together, one entry each.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                fixResources(res, ids);
                resDirs.add(res);
                packages.add(manifestPackage(out.resolve("AndroidManifest.xml")));
            }
        }
        for (String aar : test) {
            unpack(aar, target.resolve("test-aars"), target.resolve("test-classes"));
        }

        // Every @+id found in the libraries is declared here as a plain id item, and aapt gets
        // this folder with its own -S.
        Path idDir = target.resolve("generated-res");
        Files.createDirectories(idDir.resolve("values"));
        StringBuilder idXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) {
            idXml.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        }
        Files.writeString(idDir.resolve("values/ids.xml"), idXml.append("</resources>\n").toString());

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // -m and -J write R.java under generated-sources/r, -F writes the packaged resources, and
        // --auto-add-overlay lets later -S folders add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--min-sdk-version", "21", "--target-sdk-version", "30", "--max-res-version", "29",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString(), "-S", idDir.toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // aapt's output goes to the Maven log; any non-zero exit stops the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        // Placed under test-classes so it is on the test class path; it names the source manifest
        // because no manifest merging runs here.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.peltevel.in\n");
    }

    /**
     * A missing or blank file gives an empty list, and every list returned is mutable so main can
     * call removeAll on it.
     */
    static List<String> readPaths(Path file) throws IOException {
        if (!Files.exists(file)) {
            return new ArrayList<>();
        }
        String text = Files.readString(file).trim();
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split(File.pathSeparator)));
    }

    /** Unzips an AAR into its own folder and its classes.jar (and libs/*.jar) into classesDir. */
    static Path unpack(String aar, Path into, Path classesDir) throws IOException {
        // lib.aar unpacks into into/lib, and deleteTree first clears whatever an earlier run left
        // there.
        String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
        Path out = into.resolve(name);
        deleteTree(out);
        unzip(new FileInputStream(aar), out);
        // classes.jar and every file in libs unzip into one shared classes folder, and later ones
        // replace files of the same name; paths that don't exist are filtered out.
        try (Stream<Path> jars = Stream.concat(Stream.of(out.resolve("classes.jar")),
                Files.isDirectory(out.resolve("libs")) ? Files.list(out.resolve("libs")) : Stream.empty())) {
            for (Path jar : jars.filter(Files::exists).collect(Collectors.toList())) {
                unzip(new FileInputStream(jar.toFile()), classesDir);
            }
        }
        return out;
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path f = dir.resolve(e.getName()).normalize();
                if (e.isDirectory() || e.getName().startsWith("META-INF/") && e.getName().endsWith(".SF")) {
                    continue;
                }
                Files.createDirectories(f.getParent());
                Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (Files.exists(p)) {
            try (Stream<Path> s = Files.walk(p)) {
                // Reverse order puts a/b/c.txt before a/b and a/b before a, so each folder is
                // already empty when it is deleted.
                for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(f);
                }
            }
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Works by regex on the raw text: the first package="..." wins, and a manifest without one
        // stops the build.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) {
            throw new IllegalStateException("no package in " + manifest);
        }
        return m.group(1);
    }

    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");

    /** Rewrites the resource forms that aapt 10 rejects, and collects every @+id name. */
    static void fixResources(Path res, Set<String> ids) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : files.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = Files.readString(f);
                String fixed = text;
                Matcher m = PLUS_ID.matcher(text);
                while (m.find()) {
                    ids.add(m.group(1));
                }
                // Only values folders (values, values-v21 and so on) are rewritten: <id name="x"/>
                // becomes an id item, an android: attr loses its format, and <dimen
                // name="d">50%</dimen> becomes a fraction item.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    fixed = fixed.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                    fixed = fixed.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
                    fixed = fixed.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>",
                            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                }
                if (!fixed.equals(text)) {
                    Files.writeString(f, fixed);
                }
            }
        }
    }
}
