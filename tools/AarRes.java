/*
 * Prepares an Android app build for aapt v1 and an API-29 framework jar: it copies the Java
 * sources and SDK stubs, unpacks AAR libraries into the class output directories, rewrites the
 * app's and every AAR's resources, runs aapt, and generates R.java classes. main is the only entry
 * point and calls the steps in a fixed order. The shared state is base and target, set first, and
 * publicAttrs, filled by readPublicAttrs. Every resource rewrite consults publicAttrs, so
 * readPublicAttrs must run before any filterRes or filterXml call. writeRClasses reads the R.txt
 * that aapt writes, so it must run after aapt exits successfully.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling; Java 17 single-file program.
 * Args: basedir framework-res.apk minSdk targetSdk
 * 1. Copies src/main/java (less the files named in left-out.txt) and stubs/sdk (SDK stand-ins) to target/app-src.
 * 2. Unzips the AARs that Maven copied to target/aar-files/{main,test}; their classes.jar go into
 *    target/classes (main) or target/test-classes (test).
 * 3. Copies src/main/res and every AAR's res/ with rewrites for aapt v1 / the API-29 framework, runs aapt,
 *    and writes R.java for the app and for every AAR package from the final R.txt.
 */
public class AarRes {
    /**
     * Set once in main before any other method runs; target is always base/target.
     */
    static Path base, target;
    /**
     * Names of android: attributes reported by aapt for the framework jar; when it is empty, every
     * android: attribute is dropped by filterXml.
     */
    static Set<String> publicAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        String framework = args[1];
        copySources();
        // Only the main AARs are kept, because only their resources and R.txt files take part in
        // the resource build; test AARs only feed classes into test-classes.
        List<Aar> aars = unpackAars("main", target.resolve("classes"));
        unpackAars("test", target.resolve("test-classes"));
        // Must run before the filtering below, because filterXml decides which android: attributes
        // survive by checking this set.
        readPublicAttrs(framework);
        Path appRes = target.resolve("app-res/res");
        deleteTree(target.resolve("app-res"));
        deleteTree(target.resolve("aar-res"));
        // Macros from all sources are gathered before any file is filtered, so that an @macro/
        // reference in the app can resolve a macro defined in an AAR, and the reverse.
        Map<String, String> macros = new HashMap<>();
        List<Path> resDirs = new ArrayList<>();
        List<Path> sources = new ArrayList<>();
        // The app's res comes first in sources and in resDirs, followed by the AARs in file-name
        // order.
        if (Files.isDirectory(base.resolve("src/main/res"))) sources.add(base.resolve("src/main/res"));
        for (Aar a : aars) if (a.res != null) sources.add(a.res);
        for (Path src : sources) collectMacros(src, macros);
        Path appSrc = base.resolve("src/main/res");
        if (Files.isDirectory(appSrc)) { filterRes(appSrc, appRes, macros); resDirs.add(appRes); }
        for (Aar a : aars) {
            if (a.res == null) continue;
            Path out = target.resolve("aar-res/" + a.name + "/res");
            filterRes(a.res, out, macros);
            resDirs.add(out);
        }
        Path manifest = target.resolve("AndroidManifest.xml");
        // The manifest goes through the non-values branch, which drops non-public android:
        // attributes and turns @id/ into @+id/.
        Files.writeString(manifest, filterXml(Files.readString(base.resolve("src/main/AndroidManifest.xml")), macros, false));
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path rtxt = target.resolve("r-txt");
        Files.createDirectories(rtxt);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
            "--no-version-vectors", "--no-crunch", "-M", manifest.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-I", framework, "-J", target.resolve("aapt-r").toString(), "--output-text-symbols",
            rtxt.toString(), "--min-sdk-version", args[2], "--target-sdk-version", args[3],
            "-F", target.resolve("resources.ap_").toString()));
        // aapt is given -J for this directory, so it must exist before the process starts.
        Files.createDirectories(target.resolve("aapt-r"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the Maven console; any non-zero exit stops the build
        // before R classes are written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The package is read from the filtered manifest; if no package attribute is found,
        // matchGroup returns null.
        String appPackage = matchGroup(Files.readString(manifest), "package=\"([^\"]+)\"");
        writeRClasses(appPackage, aars, rtxt.resolve("R.txt"), gen);
    }

    // ---------------------------------------------------------------- sources

    static void copySources() throws IOException {
        // The output tree is deleted first, so the plain Files.copy below never meets an existing
        // file from an earlier run.
        Path out = target.resolve("app-src");
        deleteTree(out);
        List<String> left = new ArrayList<>();
        Path list = base.resolve("left-out.txt");
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) {
            l = l.strip();
            if (l.isEmpty() || l.startsWith("#")) continue;
            // Only the first whitespace-separated token counts, so text after the path on the same
            // line is ignored; blank lines and lines starting with # are skipped.
            left.add(l.split("\\s+")[0]);
        }
        Path java = base.resolve("src/main/java");
        try (Stream<Path> s = Files.walk(java)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // Paths are compared relative to base with forward slashes, so entries look like
                // src/main/java/com/x/Foo.kt, and an entry ending in / excludes everything below
                // that directory.
                String rel = base.relativize(f).toString().replace('\\', '/');
                boolean skip = false;
                for (String l : left) if (rel.equals(l) || (l.endsWith("/") && rel.startsWith(l))) { skip = true; break; }
                if (skip) continue;
                Path dst = out.resolve(java.relativize(f));
                Files.createDirectories(dst.getParent());
                Files.copy(f, dst);
            }
        }
        // stand-ins for SDKs the registry does not serve: stubs/sdk/<name>/<package path>/X.kt, compiled with the app
        Path stubs = base.resolve("stubs/sdk");
        if (Files.isDirectory(stubs)) try (Stream<Path> s = Files.walk(stubs)) {
            for (Path f : (Iterable<Path>) s.filter(x -> Files.isRegularFile(x)
                    && (x.toString().endsWith(".kt") || x.toString().endsWith(".java")))::iterator) {
                Path rel = stubs.relativize(f);
                Path dst = out.resolve(rel.subpath(1, rel.getNameCount()));
                Files.createDirectories(dst.getParent());
                Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---------------------------------------------------------------- AARs

    static class Aar { String name, pkg; Path dir, res, rtxt; }

    /**
     * Unpacks each .aar under target/aar-files/<kind> into target/aars/<name>, merges its jars
     * into classesOut, and records its package, res directory and R.txt; it returns an empty list
     * when the directory is absent.
     */
    static List<Aar> unpackAars(String kind, Path classesOut) throws IOException {
        List<Aar> result = new ArrayList<>();
        Path dir = target.resolve("aar-files/" + kind);
        if (!Files.isDirectory(dir)) return result;
        List<Path> files;
        // Sorting by file name gives a stable AAR order, which decides resDirs order, which jar
        // wins when class files overlap, and which AAR writes an R class for a shared package.
        try (Stream<Path> s = Files.list(dir)) { files = s.filter(f -> f.toString().endsWith(".aar")).sorted().toList(); }
        Files.createDirectories(classesOut);
        for (Path f : files) {
            Aar a = new Aar();
            a.name = f.getFileName().toString().replaceAll("\\.aar$", "");
            a.dir = target.resolve("aars/" + a.name);
            deleteTree(a.dir);
            unzip(f, a.dir);
            Path jar = a.dir.resolve("classes.jar");
            if (Files.exists(jar)) unzipClasses(jar, classesOut);
            Path libs = a.dir.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                // Jars under libs/ go into the same classes directory, after classes.jar; a class
                // file with the same name in a later jar replaces the earlier one.
                for (Path j : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".jar"))::iterator) unzipClasses(j, classesOut);
            }
            Path m = a.dir.resolve("AndroidManifest.xml");
            if (Files.exists(m)) a.pkg = matchGroup(Files.readString(m), "package=\"([^\"]+)\"");
            Path res = a.dir.resolve("res");
            if (Files.isDirectory(res)) try (Stream<Path> s = Files.walk(res)) {
                // res is recorded only if it holds at least one regular file, so an AAR with an
                // empty res tree adds no -S directory.
                if (s.anyMatch(Files::isRegularFile)) a.res = res;
            }
            Path rt = a.dir.resolve("R.txt");
            // An empty R.txt is treated as absent, and an AAR without one gets no R class.
            if (Files.exists(rt) && Files.size(rt) > 0) a.rtxt = rt;
            result.add(a);
        }
        return result;
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path dst = out.resolve(e.getName()).normalize();
                // Entries whose normalized path would fall outside out are skipped instead of
                // written.
                if (!dst.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(dst); continue; }
                Files.createDirectories(dst.getParent());
                Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipClasses(Path jar, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // The jar manifest, signature files and multi-release META-INF/versions entries
                // are not copied, so only class files and other resources reach the classes
                // directory.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")
                    || n.startsWith("META-INF/versions/")) continue;
                Path dst = out.resolve(n).normalize();
                if (!dst.startsWith(out)) continue;
                Files.createDirectories(dst.getParent());
                Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---------------------------------------------------------------- resource rewrites for aapt v1

    static void readPublicAttrs(String framework) throws Exception {
        // stderr is merged into stdout so that both are read and the process cannot block on a
        // full error pipe; the exit status is not checked.
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
        Pattern pat = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = pat.matcher(l);
                if (m.find()) publicAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files directly inside a values* directory are scanned; if two files define
            // the same macro, the one read last wins.
            for (Path f : (Iterable<Path>) s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values"))::iterator) {
                Matcher m = MACRO.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).strip());
            }
        }
    }

    /**
     * Copies each resource type directory of src into out, filtering XML and copying other files
     * byte for byte.
     */
    static void filterRes(Path src, Path out, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.list(src)) {
            for (Path d : (Iterable<Path>) s.filter(Files::isDirectory)::iterator) {
                String name = d.getFileName().toString();
                Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(name);
                // Directories qualified with API 30 or higher are skipped entirely, e.g.
                // values-v31 or values-night-v30, while drawable-v21 is kept; a v qualifier that
                // is not followed by - or the end of the name is not matched.
                if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                boolean values = name.startsWith("values");
                // Navigation directories are renamed to xml, so navigation-land becomes xml-land;
                // filterXml rewrites @navigation/ references to match, and writeR aliases
                // R.navigation to R.xml.
                String outName = name.startsWith("navigation") ? "xml" + name.substring("navigation".length()) : name;
                try (Stream<Path> files = Files.list(d)) {
                    for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                        Path dst = out.resolve(outName).resolve(f.getFileName().toString());
                        Files.createDirectories(dst.getParent());
                        if (f.toString().endsWith(".xml")) Files.writeString(dst, filterXml(Files.readString(f), macros, values));
                        else Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    static String filterXml(String x, Map<String, String> macros, boolean values) {
        if (values) {
            // Macro definitions are removed here and resolved into their references by the
            // substitution at the end of this method.
            x = MACRO.matcher(x).replaceAll("");
            x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // A percentage dimen such as 50% becomes a fraction item, since the plain dimen form
            // cannot hold a percentage.
            x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%)\\s*</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            x = x.replaceAll("(?s)<overlayable\\b.*?</overlayable>", "");
            x = x.replaceAll("<public\\s+type=\"navigation\"", "<public type=\"xml\"");
            // attrs of the android: namespace inside styleables: no format, and only the ones API 29 has
            Matcher m = Pattern.compile("<attr\\s+([^>]*?)name=\"android:(\\w+)\"([^>]*?)(/>|>)").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String rep;
                // An unknown attribute that has a body is marked with <attr_dropped> so that the
                // replacement at the end of the loop can remove everything up to its </attr>,
                // including its enum or flag children.
                if (!publicAttrs.contains(m.group(2))) rep = m.group(4).equals("/>") ? "" : "<attr_dropped>";
                else rep = ("<attr name=\"android:" + m.group(2) + "\" " + (m.group(1) + m.group(3)).replaceAll("format=\"[^\"]*\"", "").strip()).strip() + m.group(4);
                m.appendReplacement(sb, Matcher.quoteReplacement(rep));
            }
            m.appendTail(sb);
            x = sb.toString().replaceAll("(?s)<attr_dropped>.*?</attr>", "");
            // style items for platform attrs that API 29 lacks
            m = Pattern.compile("(?s)<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)").matcher(x);
            sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, publicAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            m.appendTail(sb);
            x = sb.toString();
        } else {
            Matcher m = Pattern.compile("\\sandroid:(\\w+)=\"[^\"]*\"").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, publicAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            m.appendTail(sb);
            // Every android: attribute outside publicAttrs is removed. @id/ becomes @+id/, which
            // makes aapt define the id when no resource declares it.
            x = sb.toString().replace("\"@id/", "\"@+id/");
            x = x.replace("@navigation/", "@xml/");
        }
        if (x.contains("@macro/")) {
            // At most five passes are made, so macros nested up to five deep resolve; an unknown
            // macro reference is left as written and keeps the loop running all five passes.
            for (int i = 0; i < 5 && x.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                x = sb.toString();
            }
        }
        return x;
    }

    // ---------------------------------------------------------------- R classes

    record Sym(String javaType, String type, String name, String value) {}

    /**
     * Each line such as int[] styleable Foo { 0x7f010001, 0x0101000e } splits into java type,
     * resource type, name and value, keyed by type/name. Lines with fewer than four fields are
     * skipped, and a repeated key keeps its first position but takes the later value.
     */
    static LinkedHashMap<String, Sym> readRTxt(Path f) throws IOException {
        LinkedHashMap<String, Sym> map = new LinkedHashMap<>();
        for (String l : Files.readAllLines(f)) {
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            map.put(p[1] + "/" + p[2], new Sym(p[0], p[1], p[2], p[3].strip()));
        }
        return map;
    }

    static List<String> ids(String array) {
        // Braces are removed and the rest is split on commas: { } gives an empty list and { 0x1,
        // 0x2 } gives [0x1, 0x2].
        String in = array.replaceAll("[{}]", "").strip();
        if (in.isEmpty()) return new ArrayList<>();
        return Arrays.stream(in.split(",")).map(String::strip).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Builds the final styleable tables from the aapt R.txt, adds back the android: attributes
     * that each AAR's R.txt lists but the final one lacks, and writes R classes for the app and
     * for every AAR package.
     */
    static void writeRClasses(String appPackage, List<Aar> aars, Path finalR, Path gen) throws IOException {
        LinkedHashMap<String, Sym> fin = readRTxt(finalR);
        // Platform attrs that the API-29 filter dropped from styleables, per styleable: name -> id (from AAR R.txt)
        Map<String, Map<String, String>> dropped = new HashMap<>();
        List<Map<String, Sym>> libSyms = new ArrayList<>();
        for (Aar a : aars) {
            Map<String, Sym> lib = a.rtxt == null ? Map.of() : readRTxt(a.rtxt);
            libSyms.add(lib);
            for (Sym s : lib.values()) {
                if (!s.type.equals("styleable") || !s.javaType.equals("int[]")) continue;
                List<String> libIds = ids(s.value);
                for (Sym c : lib.values()) {
                    if (!c.type.equals("styleable") || !c.javaType.equals("int") || !c.name.startsWith(s.name + "_")) continue;
                    boolean longer = false;
                    // The child is skipped when a longer styleable shares its prefix: with S = Foo
                    // and c = Foo_Bar_baz, c is skipped if Foo_Bar is also an int[] styleable.
                    for (int i = c.name.indexOf('_', s.name.length() + 1); i > 0 && !longer; i = c.name.indexOf('_', i + 1)) {
                        Sym o = lib.get("styleable/" + c.name.substring(0, i));
                        longer = o != null && o.javaType.equals("int[]");
                    }
                    if (longer) continue;
                    String attr = c.name.substring(s.name.length() + 1);
                    // The child's value is its index into the library's array, and that index
                    // gives the library's id for the attribute; an index past the end of the array
                    // is ignored.
                    int idx = Integer.parseInt(c.value);
                    if (idx >= libIds.size()) continue;
                    String id = libIds.get(idx);
                    // Only ids whose upper 16 bits are 0x0101 count (0x0101000e >>> 16 == 0x0101),
                    // and only when the final R.txt has no child with that name.
                    if ((Long.decode(id) >>> 16) == 0x0101 && !fin.containsKey("styleable/" + c.name))
                        dropped.computeIfAbsent(s.name, k -> new TreeMap<>()).put(attr, id);
                }
            }
        }
        // each child S_x belongs to the longest styleable name S that prefixes it
        Set<String> names = new HashSet<>();
        for (Sym s : fin.values()) if (s.type.equals("styleable") && s.javaType.equals("int[]")) names.add(s.name);
        Map<String, List<Sym>> children = new HashMap<>();
        for (Sym c : fin.values()) {
            if (!c.type.equals("styleable") || !c.javaType.equals("int")) continue;
            String owner = null;
            for (int i = c.name.indexOf('_'); i > 0; i = c.name.indexOf('_', i + 1))
                if (names.contains(c.name.substring(0, i))) owner = c.name.substring(0, i);
            if (owner != null) children.computeIfAbsent(owner, k -> new ArrayList<>()).add(c);
        }
        Map<String, List<String[]>> styleables = new HashMap<>(); // name -> sorted list of {attr, id}
        for (Sym s : fin.values()) {
            if (!s.type.equals("styleable") || !s.javaType.equals("int[]")) continue;
            List<String> finIds = ids(s.value);
            Map<String, String[]> byAttr = new LinkedHashMap<>();
            for (Sym c : children.getOrDefault(s.name, List.of())) {
                int idx = Integer.parseInt(c.value);
                String attr = c.name.substring(s.name.length() + 1);
                // Child indices point into the final array; entries from the final R.txt are added
                // before the dropped entries, so a name found in both keeps its final id.
                if (idx < finIds.size()) byAttr.putIfAbsent(attr, new String[]{attr, finIds.get(idx)});
            }
            for (Map.Entry<String, String> d : dropped.getOrDefault(s.name, Map.of()).entrySet())
                byAttr.putIfAbsent(d.getKey(), new String[]{d.getKey(), d.getValue()});
            List<String[]> sorted = new ArrayList<>(byAttr.values());
            // Entries are ordered by numeric id, and writeR numbers the index constants in this
            // same order, so each constant matches its position in the array: 0x0101000e comes
            // before 0x7f010001.
            sorted.sort(Comparator.comparingLong(e -> Long.decode(e[1])));
            styleables.put(s.name, sorted);
        }
        writeR(appPackage, fin.values(), styleables, gen, true);
        Set<String> done = new HashSet<>(Set.of(appPackage));
        for (int i = 0; i < aars.size(); i++) {
            Aar a = aars.get(i);
            // done.add fails for a package that was already written, including the app package, so
            // each package gets one R class; the earliest AAR by file name wins.
            if (a.pkg == null || libSyms.get(i).isEmpty() || !done.add(a.pkg)) continue;
            List<Sym> syms = new ArrayList<>();
            for (Sym s : libSyms.get(i).values()) {
                // A library's styleables come only as whole arrays from the merged table; other
                // symbols take the final id from the app's R.txt, and those missing from it are
                // left out.
                if (s.type.equals("styleable")) { if (s.javaType.equals("int[]") && styleables.containsKey(s.name)) syms.add(s); continue; }
                Sym f = fin.get(s.type + "/" + s.name);
                if (f != null) syms.add(f);
            }
            writeR(a.pkg, syms, styleables, gen, false);
        }
    }

    static void writeR(String pkg, Collection<Sym> syms, Map<String, List<String[]>> styleables, Path gen, boolean app) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (Sym s : syms) {
            // The TreeMap gives alphabetical inner classes; a styleable class is created even when
            // it ends up holding only entries that are skipped below.
            StringBuilder b = types.computeIfAbsent(s.type, k -> new StringBuilder());
            if (s.type.equals("styleable")) {
                // Index constants are generated from the sorted table rather than copied from
                // R.txt, so int styleable symbols are skipped here.
                if (!s.javaType.equals("int[]")) continue;
                List<String[]> e = styleables.get(s.name);
                b.append("    public static final int[] ").append(s.name).append(" = { ")
                    .append(e.stream().map(x -> x[1]).collect(Collectors.joining(", "))).append(" };\n");
                for (int i = 0; i < e.size(); i++)
                    b.append("    public static final int ").append(s.name).append('_').append(e.get(i)[0]).append(" = ").append(i).append(";\n");
            } else {
                b.append("    public static final int ").append(s.name).append(" = ").append(s.value).append(";\n");
            }
        }
        // navigation shares the xml StringBuilder, so code that uses R.navigation.x still compiles
        // after navigation resources have been moved to xml.
        if (app && types.containsKey("xml")) types.put("navigation", types.get("xml"));
        StringBuilder out = new StringBuilder("/* Generated by tools/AarRes.java from aapt's R.txt. */\npackage ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        out.append("}\n");
        // The file path follows the package, so com.example.app gives com/example/app/R.java under
        // gen.
        Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, out.toString());
    }

    // ---------------------------------------------------------------- helpers

    static String matchGroup(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        // Returns the first capture group of the first match, or null when nothing matches.
        return m.find() ? m.group(1) : null;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order visits children before their parents, so each directory is empty by
            // the time it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
