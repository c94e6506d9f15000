import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Unpacks the AARs of a folder for a build without the Android Gradle plugin: classes.jar and libs/*.jar of
 * every *.aar in args[0] go into the class folder args[1]; when args[2] is given, each AAR's res/ folder goes to
 * args[2]/NAME/res with its R.txt, and "NAME package" (from its manifest) is listed in args[2]/packages.txt, for aapt.
 * Run as a JDK single-file program: java AarClasses.java AAR_DIR CLASSES_DIR [RES_DIR]
 */
public class AarClasses {
    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Path aarDir = Paths.get(args[0]), out = Paths.get(args[1]);
        Path resOut = args.length > 2 ? Paths.get(args[2]) : null;
        Files.createDirectories(out);
        List<Path> list = new ArrayList<>();
        if (Files.isDirectory(aarDir)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarDir, "*.aar")) { ds.forEach(list::add); }
        Collections.sort(list);
        Set<String> packages = new TreeSet<>();
        int classes = 0;
        for (Path aar : list) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            String pkg = null;
            boolean hasRes = false;   // res/ files or a non-empty R.txt
            boolean unpacked = resOut != null && Files.isDirectory(resOut.resolve(name));   // kept as aapt.py rewrote it
            try (ZipFile zf = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zf.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zf.getInputStream(e)) { classes += explode(in, out); }
                    } else if (n.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zf.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (resOut != null && (n.startsWith("res/") || n.equals("R.txt")) && !e.isDirectory()) {
                        Path p = resOut.resolve(name).resolve(n).normalize();
                        hasRes |= n.startsWith("res/") || e.getSize() > 0;
                        if (unpacked || !p.startsWith(resOut)) continue;
                        Files.createDirectories(p.getParent());
                        try (InputStream in = zf.getInputStream(e)) { Files.copy(in, p); }
                    }
                }
            }
            if (hasRes && pkg != null) packages.add(name + " " + pkg);
        }
        if (resOut != null) {
            Files.createDirectories(resOut);
            Files.write(resOut.resolve("packages.txt"), packages);
        }
        System.out.println("[AarClasses] " + list.size() + " AARs, " + classes + " new entries -> " + out);
    }

    static int explode(InputStream jar, Path out) throws IOException {
        int n = 0;
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                || name.startsWith("META-INF/versions/")) continue;
            Path p = out.resolve(name).normalize();
            if (!p.startsWith(out) || Files.exists(p)) continue;   // first AAR wins, like a class path
            Files.createDirectories(p.getParent());
            Files.copy(zin, p);
            n++;
        }
        return n;
    }
}
