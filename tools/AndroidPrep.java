// Build helper run by the pom (exec-maven-plugin, generate-sources); JDK only, single-file launch.
// 1. copies the part of src/main/java listed in tools/sources.txt to target/src-main;
// 2. unpacks each AAR: classes.jar and libs/*.jar into target/classes (test-only AARs: target/test-classes),
//    res/ filtered so that Debian's aapt 1 accepts it;
// 3. links src/main/res + the manifest + the AARs' res with aapt into target/android/resources.ap_,
//    pinning the names of the checked-in R.java files to their numbers (values/public.xml, all types but attr);
// 4. writes the R classes: the app's (com.valdato.zeri, com.example.baselibrary) from aapt, each library's from
//    its R.txt with this build's ids.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Static fields carry state across the steps. base, work and fwk are set once at the top of main.
 * report collects filter notes, and those notes are written out only on a fresh run. fwAttrs must
 * be loaded by readFrameworkAttrs before any filter runs. macros is filled from every library
 * before any library's res is filtered.
 */
public class AndroidPrep {
    static Path base, work, fwk;
    static final List<String> report = new ArrayList<>();
    static Set<String> fwAttrs = new HashSet<>();
    static final Map<String, String> macros = new HashMap<>();
    static final String APP_PKG = "com.valdato.zeri";
    static final List<String> EXTRA_PKGS = List.of("com.example.baselibrary");
    static final List<String> PINNED_R = List.of("com/valdato/zeri/R.java", "com/example/baselibrary/R.java",
            "androidx/recyclerview/R.java");

    public static void main(String[] a) throws Exception {
        long t0 = System.currentTimeMillis();
        // a[0] is the project root. a[1] is the framework resource package, which aapt gets as -I
        // and which is also dumped for its attribute names.
        base = Paths.get(a[0]).toAbsolutePath();
        fwk = Paths.get(a[1]);
        work = base.resolve("target/android");
        Files.createDirectories(work);
        copySources();
        List<Path> mainAars = readList(work.resolve("aars-main.txt"));
        List<Path> allAars = readList(work.resolve("aars-all.txt"));
        Set<Path> mainSet = new HashSet<>(mainAars);
        // The stamp is the list's toString, so any change in the AAR set or its order forces a
        // fresh run. For example, adding one AAR changes the string, and every library is then
        // unpacked and filtered again.
        String stamp = allAars.toString();
        Path stampFile = base.resolve("target/classes/.android-prep.stamp");
        // A run is also fresh when aar-classes.txt is missing, because pruneStale reads that file
        // on a non-fresh run.
        boolean fresh = !Files.exists(stampFile) || !Files.exists(work.resolve("aar-classes.txt")) || !Files.readString(stampFile).equals(stamp);
        List<Lib> libs = new ArrayList<>();
        // An AAR that is in the full list but not in the main list is test-only. Its jars go to
        // target/test-classes and its res is never linked.
        for (Path p : allAars) libs.add(new Lib(p, !mainSet.contains(p)));
        // Every unpack must finish before pruneStale, because on a fresh run unpack fills
        // extracted, which pruneStale saves as the list of class files to keep.
        for (Lib l : libs) l.unpack(fresh);
        pruneStale(fresh);
        // Framework attrs come first, then macros from all libraries, then filtering, because a
        // library's res may use a macro defined in another AAR.
        if (fresh) {
            readFrameworkAttrs();
            for (Lib l : libs) l.collectMacros();
            for (Lib l : libs) l.filterRes();
            Files.write(work.resolve("filter-report.txt"), report);
            Files.createDirectories(stampFile.getParent());
            // The stamp is written last, so a run that fails while filtering leaves the stamp
            // stale or absent, and the next run is fresh again.
            Files.writeString(stampFile, stamp);
        }
        // link runs on every run and uses the filtered res folders made on the last fresh run.
        link(libs);
        System.out.printf("[android-prep] %d AARs, %d filter entries (target/android/filter-report.txt), %.1fs%n",
                libs.size(), report.size(), (System.currentTimeMillis() - t0) / 1000.0);
    }

    // ---------------------------------------------------------------- sources
    static void copySources() throws IOException {
        Path src = base.resolve("src/main/java"), out = base.resolve("target/src-main");
        // The output is rebuilt from scratch so that files no longer listed do not linger.
        deleteTree(out);
        // lines apply in order: a folder or file adds, "!path" takes out what is listed above it
        Set<String> files = new TreeSet<>();
        for (String line : Files.readAllLines(base.resolve("tools/sources.txt"))) {
            // Everything after # is dropped, and a line left blank is skipped.
            line = line.replaceAll("#.*", "").trim();
            if (line.isEmpty()) continue;
            if (line.startsWith("!")) {
                // An exclusion removes the exact path or anything under it as a folder. For
                // example, "!a/b" removes a/b and a/b/x.java but not a/bc.java.
                String e = line.substring(1).trim(), dir = e.endsWith("/") ? e : e + "/";
                files.removeIf(f -> f.equals(e) || f.startsWith(dir));
                continue;
            }
            Path p = src.resolve(line);
            if (Files.isDirectory(p)) {
                try (Stream<Path> s = Files.walk(p)) {
                    // Paths are stored relative to src/main/java, the same form that the
                    // exclusions and PINNED_R use.
                    s.filter(Files::isRegularFile).forEach(f -> files.add(src.relativize(f).toString()));
                }
            } else if (Files.isRegularFile(p)) files.add(line);
            else throw new IllegalStateException("tools/sources.txt: no such file or folder: " + line);
        }
        int n = 0;
        for (String f : files) {
            // The TreeSet gives a sorted, duplicate-free order. Only .kt and .java files are
            // copied, and the checked-in R files are left out because link writes R classes for
            // those packages.
            if (PINNED_R.contains(f) || !(f.endsWith(".kt") || f.endsWith(".java"))) continue;
            Path to = out.resolve(f);
            Files.createDirectories(to.getParent());
            Files.copy(src.resolve(f), to);
            n++;
        }
        System.out.println("[android-prep] " + n + " source files from tools/sources.txt");
    }

    // ---------------------------------------------------------------- AARs
    static List<Path> readList(Path f) throws IOException {
        // A missing or blank list file yields no AARs rather than an error.
        if (!Files.exists(f)) return List.of();
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return List.of();
        List<Path> r = new ArrayList<>();
        // Entries are separated by the platform path separator.
        for (String p : s.split(File.pathSeparator)) r.add(Paths.get(p));
        return r;
    }

    static class Lib {
        final Path aar; final boolean testOnly; final String name; final Path dir; Path res; String pkg;
        Lib(Path aar, boolean testOnly) {
            this.aar = aar; this.testOnly = testOnly;
            // This expects a group/artifact/version/file.aar layout, and only the last group
            // folder is used. For example, .../g/art/1.2/art-1.2.aar gives "g.art-1.2".
            Path ver = aar.getParent(), art = ver.getParent();
            String group = art.getParent().getFileName().toString();
            name = group + "." + art.getFileName() + "-" + ver.getFileName();
            dir = work.resolve("aar").resolve(name);
        }

        void unpack(boolean fresh) throws IOException {
            // An unpacked folder is reused only when the run is not fresh and .done exists. .done
            // is written after all jars are extracted, so an interrupted unpack is redone.
            if (fresh || !Files.exists(dir.resolve(".done"))) {
                deleteTree(dir);
                // The whole AAR is copied as is, because mergePrefix is null. That includes
                // classes.jar, libs, res, R.txt and the manifest.
                unzip(Files.newInputStream(aar), dir, null);
                Path classes = base.resolve(testOnly ? "target/test-classes" : "target/classes");
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        // Sorting keeps the overwrite order of duplicate classes and the append
                        // order of service files the same from run to run.
                        s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                    }
                // A non-null mergePrefix turns on jar handling: signature files and MANIFEST.MF
                // are skipped and service files are appended. The written paths are recorded for
                // pruneStale.
                for (Path j : jars) extracted.addAll(unzip(Files.newInputStream(j), classes, "META-INF/"));
                Files.writeString(dir.resolve(".done"), "");
            }
            Path m = dir.resolve("AndroidManifest.xml");
            if (Files.exists(m)) {
                // pkg is read on every run, even when unpacking was skipped, because link groups
                // the libraries by it.
                Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
                if (mm.find()) pkg = mm.group(1);
            }
            Path r = work.resolve("res").resolve(name);
            // res points at the filtered copy under target/android/res, not the raw folder. It is
            // left null for test-only libraries and for those without res.
            if (Files.isDirectory(dir.resolve("res")) && !testOnly) res = r;
        }

        void collectMacros() throws IOException {
            if (res == null) return;
            // The edit returns s unchanged and forValues ignores the result, so this only
            // collects. When two libraries define the same macro name, the one processed later
            // wins.
            forValues(dir.resolve("res"), (f, s) -> {
                Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(s);
                while (m.find()) macros.put(m.group(1), m.group(2));
                return s;
            });
        }

        void filterRes() throws IOException {
            if (res == null) return;
            deleteTree(res);
            Path in = dir.resolve("res");
            try (Stream<Path> s = Files.walk(in)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Path rel = in.relativize(f);
                    String folder = rel.getParent().toString(), fname = rel.getFileName().toString();
                    boolean values = folder.startsWith("values");
                    // values files get the library name as a prefix. For example,
                    // values/values.xml becomes values/g.art-1.2_values.xml. The report label
                    // still uses the original path.
                    if (values) fname = name + "_" + fname;
                    Path to = res.resolve(folder).resolve(fname);
                    Files.createDirectories(to.getParent());
                    // Non-XML files are copied byte for byte, and only XML is rewritten.
                    if (!fname.endsWith(".xml")) { Files.copy(f, to); continue; }
                    String x = Files.readString(f, StandardCharsets.UTF_8);
                    Files.writeString(to, values ? filterValues(name + "/" + rel, x) : filterXml(name + "/" + rel, x));
                }
            }
        }
    }

    static String inlineMacros(String s) {
        // Up to five rounds let a macro whose value is another macro get expanded. For example,
        // a=@macro/b and b=@dimen/x turn @macro/a into @macro/b in round 1 and into @dimen/x in
        // round 2. Unknown names stay as written, so the loop can run all five rounds.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder b = new StringBuilder();
            while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(b);
            s = b.toString();
        }
        return s;
    }

    static String systemColors(String where, String s) {
        Matcher m = Pattern.compile("@android:color/system_[a-z0-9_]+").matcher(s);
        if (!m.find()) return s;
        // One report line is written per file, while every occurrence in it is replaced.
        report.add(where + ": @android:color/system_* -> #FF808080");
        return m.replaceAll("#FF808080");
    }

    /** drops android:NAME attributes that framework-res (API 29) does not know */
    static String unknownAndroidAttrs(String where, String s) {
        // The match includes the leading whitespace, so a dropped attribute leaves no gap behind.
        Matcher m = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            boolean keep = fwAttrs.contains(m.group(1));
            if (!keep) report.add(where + ": dropped attribute android:" + m.group(1));
            // Kept attributes are put back unchanged. The quoting matters because attribute values
            // may contain $.
            m.appendReplacement(b, keep ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(b);
        return b.toString();
    }

    static String filterXml(String where, String s) {
        s = inlineMacros(s);
        // Every "@id/ reference becomes "@+id/, so an id that is only referenced also gets
        // declared.
        s = s.replace("\"@id/", "\"@+id/");
        s = systemColors(where, s);
        return unknownAndroidAttrs(where, s);
    }

    static String filterValues(String where, String s) {
        // Macro definitions were already collected by collectMacros, so they are removed here
        // before inlining.
        s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        s = inlineMacros(s);
        // The <id> shorthand, in its self-closing form and its empty-body form, is rewritten as a
        // generic id item.
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // Only dimens whose value ends in % are rewritten as generic items; the others are left
        // untouched.
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
        s = systemColors(where, s);
        // android: attrs in styleables: no format=, and only the ones framework-res knows
        Matcher m = Pattern.compile("<attr\\b[^>]*?name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>[\\s\\S]*?</attr>)").matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String r;
            if (fwAttrs.contains(m.group(1))) r = "<attr name=\"android:" + m.group(1) + "\"/>";
            else { r = ""; report.add(where + ": dropped <attr name=\"android:" + m.group(1) + "\"/>"); }
            m.appendReplacement(b, Matcher.quoteReplacement(r));
        }
        m.appendTail(b);
        s = b.toString();
        // style items on android: attrs that framework-res does not know
        m = Pattern.compile("<item name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>").matcher(s);
        b = new StringBuilder();
        while (m.find()) {
            boolean keep = fwAttrs.contains(m.group(1));
            if (!keep) report.add(where + ": dropped style item android:" + m.group(1));
            m.appendReplacement(b, keep ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(b);
        return unknownAndroidAttrs(where, b.toString());
    }

    static void readFrameworkAttrs() throws Exception {
        // stderr is merged into stdout, so a single reader drains the process output.
        Process p = new ProcessBuilder("aapt", "dump", "resources", fwk.toString()).redirectErrorStream(true).start();
        Pattern pat = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = pat.matcher(l);
                if (m.find()) fwAttrs.add(m.group(1));
            }
        }
        p.waitFor();
        // An empty set would make every android: attribute get dropped, so it is treated as a
        // failure.
        if (fwAttrs.isEmpty()) throw new IllegalStateException("could not read the attrs of " + fwk);
    }

    // ---------------------------------------------------------------- aapt and R classes
    static void link(List<Lib> libs) throws Exception {
        // The app res is copied so that link can add zz_public.xml without touching src/main/res.
        // The values folder is created even when the app has none.
        Path appRes = work.resolve("res/app");
        deleteTree(appRes);
        Path srcRes = base.resolve("src/main/res");
        if (Files.isDirectory(srcRes)) copyTree(srcRes, appRes);
        Files.createDirectories(appRes.resolve("values"));
        // pass 1 tells which pinned names exist; pass 2 pins them
        Path sym = work.resolve("pass1");
        deleteTree(sym);
        Files.createDirectories(sym);
        // Pass 1 (java=false) writes R.txt and R.java but no package. Its R.txt lists the names
        // that exist in the merged resources.
        aapt(libs, appRes, sym, false);
        Map<String, Integer> exists = readRTxt(sym.resolve("R.txt"));
        Map<String, Integer> pins = new TreeMap<>();
        for (String f : PINNED_R) {
            Path p = base.resolve("src/main/java").resolve(f);
            // Pins come from each checked-in R file that is present. A type/name that appears in
            // two files takes the value from the later one.
            if (Files.exists(p)) pins.putAll(readRJava(Files.readString(p)));
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int n = 0;
        for (Map.Entry<String, Integer> e : pins.entrySet()) {
            String[] tn = e.getKey().split("/", 2);
            // attr and styleable are never pinned, and neither are names that pass 1 did not
            // produce.
            if (tn[0].equals("attr") || tn[0].equals("styleable") || !exists.containsKey(e.getKey())) continue;
            // An id pin also gets an id declaration, so the name exists in the values it is made
            // public in.
            if (tn[0].equals("id")) pub.append("  <item type=\"id\" name=\"" + tn[1] + "\"/>\n");
            // For example, "string/app_name" mapped to 0x7f0e001b becomes <public type="string"
            // name="app_name" id="0x7f0e001b"/>.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", tn[0], tn[1], e.getValue()));
            n++;
        }
        Files.writeString(appRes.resolve("values/zz_public.xml"), pub.append("</resources>\n"));
        Path rOut = work.resolve("r");
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // Pass 2 writes resources.ap_ and R.java for the manifest package and the extra packages
        // into rOut.
        aapt(libs, appRes, rOut, true);
        Map<String, Integer> fin = readRTxt(rOut.resolve("R.txt"));
        // R.txt is moved out, leaving only generated Java in rOut.
        Files.move(rOut.resolve("R.txt"), work.resolve("R.txt"), StandardCopyOption.REPLACE_EXISTING);
        int bad = 0;
        // Every pinned name found in the final R.txt must keep its checked-in number, excluding
        // attr and styleable. Even one mismatch aborts the build.
        for (Map.Entry<String, Integer> e : pins.entrySet())
            if (fin.containsKey(e.getKey()) && !e.getKey().startsWith("attr/") && !e.getKey().startsWith("styleable/")
                    && !fin.get(e.getKey()).equals(e.getValue())) bad++;
        if (bad > 0) throw new IllegalStateException(bad + " pinned ids did not keep their numbers");
        // library R classes
        Map<String, List<Lib>> byPkg = new TreeMap<>();
        // Libraries with the same package are merged into one R class. Packages that aapt already
        // wrote in pass 2 are excluded.
        for (Lib l : libs)
            if (l.pkg != null && !l.testOnly && Files.exists(l.dir.resolve("R.txt")) && !l.pkg.equals(APP_PKG)
                    && !EXTRA_PKGS.contains(l.pkg)) byPkg.computeIfAbsent(l.pkg, k -> new ArrayList<>()).add(l);
        int zero = 0;
        for (Map.Entry<String, List<Lib>> e : byPkg.entrySet()) zero += libR(e.getKey(), e.getValue(), fin, rOut);
        System.out.printf("[android-prep] aapt linked; %d names pinned; %d library R classes (%d symbols absent -> 0)%n",
                n, byPkg.size(), zero);
    }

    /**
     * With java=false this is pass 1. With true it adds the -F output, the extra packages and the
     * assets.
     */
    static void aapt(List<Lib> libs, Path appRes, Path out, boolean java) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", fwk.toString(),
                "--output-text-symbols", out.toString(), "-m", "-J", out.toString()));
        if (java) {
            cmd.addAll(List.of("-F", work.resolve("resources.ap_").toString(), "--extra-packages", String.join(":", EXTRA_PKGS)));
            Path assets = base.resolve("src/main/assets");
            if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        }
        // The app res comes first, then each library's filtered res in list order. A res path that
        // was never created on disk is skipped.
        cmd.addAll(List.of("-S", appRes.toString()));
        for (Lib l : libs) if (l.res != null && Files.isDirectory(l.res)) cmd.addAll(List.of("-S", l.res.toString()));
        // The command is saved before running, so the failure message can point to it.
        Files.write(work.resolve("aapt-command.txt"), List.of(String.join(" ", cmd)));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // The output is read fully before waitFor and is printed only when aapt fails.
        String outText = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            System.out.println(outText);
            throw new IllegalStateException("aapt failed (command in target/android/aapt-command.txt); "
                    + "for a library file, extend AndroidPrep's filter");
        }
    }

    /** "type/name" -> id of every int symbol in an aapt R.txt */
    static Map<String, Integer> readRTxt(Path f) throws IOException {
        Map<String, Integer> m = new HashMap<>();
        for (String l : Files.readAllLines(f)) {
            // A line such as "int string app_name 0x7f0e001b" gives "string/app_name". int[] lines
            // and styleable lines are skipped.
            String[] p = l.split(" ", 4);
            if (p.length == 4 && p[0].equals("int") && !p[1].equals("styleable")) m.put(p[1] + "/" + p[2], Integer.decode(p[3]));
        }
        return m;
    }

    static Map<String, Integer> readRJava(String s) {
        Map<String, Integer> m = new HashMap<>();
        String type = null;
        for (String l : s.split("\n")) {
            // A class line sets the current type, and each later field is filed under that type.
            // Fields before any class line are ignored. Both hex and decimal values are accepted.
            Matcher c = Pattern.compile("static final class (\\w+)").matcher(l);
            if (c.find()) { type = c.group(1); continue; }
            Matcher f = Pattern.compile("public static (?:final )?int (\\w+) = (0x[0-9a-fA-F]+|\\d+);").matcher(l);
            if (f.find() && type != null) m.put(type + "/" + f.group(1), Integer.decode(f.group(2)).intValue());
        }
        return m;
    }

    /** a library's R class: its R.txt names with this build's ids; styleables re-sorted by id */
    static int libR(String pkg, List<Lib> ls, Map<String, Integer> fin, Path rOut) throws IOException {
        // Only the library names are kept, sorted by TreeMap. Their old ids are discarded, and the
        // ids come from fin.
        Map<String, TreeMap<String, String>> types = new TreeMap<>();
        Map<String, int[]> arrays = new LinkedHashMap<>();
        Map<String, Integer> indexEntries = new LinkedHashMap<>();
        for (Lib l : ls)
            for (String line : Files.readAllLines(l.dir.resolve("R.txt"))) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                if (p[1].equals("styleable")) {
                    if (p[0].equals("int[]")) {
                        // For example, "{ 0x7f040001, 0x7f040002 }" gives two ints, and "{ }"
                        // gives an empty array.
                        String body = p[3].replaceAll("[{}\\s]", "");
                        arrays.put(p[2], body.isEmpty() ? new int[0]
                                : Arrays.stream(body.split(",")).mapToInt(x -> Integer.decode(x)).toArray());
                    } else indexEntries.put(p[2], Integer.decode(p[3]));
                    continue;
                }
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], "");
            }
        int zero = 0;
        StringBuilder b = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, TreeMap<String, String>> t : types.entrySet()) {
            b.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String n : t.getValue().keySet()) {
                Integer id = fin.get(t.getKey() + "/" + n);
                // A name this build does not have gets 0 and is counted.
                if (id == null) { id = 0; zero++; }
                b.append(String.format("    public static int %s = 0x%08x;%n", n, id));
            }
            b.append("  }\n");
        }
        if (!arrays.isEmpty()) {
            b.append("  public static final class styleable {\n");
            List<String> names = new ArrayList<>(arrays.keySet());
            // Sorting longest first makes an entry match the most specific array. For example,
            // with arrays A and A_B, the entry A_B_c resolves to A_B with attr c.
            names.sort(Comparator.comparingInt(String::length).reversed());
            Map<String, List<String[]>> members = new HashMap<>();
            for (Map.Entry<String, Integer> e : indexEntries.entrySet()) {
                String arr = names.stream().filter(x -> e.getKey().startsWith(x + "_")).findFirst().orElse(null);
                if (arr == null) continue;
                String attr = e.getKey().substring(arr.length() + 1);
                int old = arrays.get(arr)[e.getValue()];
                // An android_ attr whose old id has top byte 1 keeps that old id. Any other attr
                // is looked up by name in this build's attr ids.
                Integer id = attr.startsWith("android_") && (old >>> 24) == 1 ? Integer.valueOf(old) : fin.get("attr/" + attr);
                if (id == null) { id = 0; zero++; }
                members.computeIfAbsent(arr, k -> new ArrayList<>()).add(new String[]{e.getKey(), Integer.toString(id)});
            }
            for (String arr : arrays.keySet()) {
                List<String[]> ms = members.getOrDefault(arr, new ArrayList<>());
                // Ids are sorted as unsigned values, then indexes are reassigned from 0 upward to
                // match the sorted array. An array with no index entries is written empty.
                ms.sort(Comparator.comparingLong(x -> Integer.toUnsignedLong(Integer.parseInt(x[1]))));
                b.append("    public static int[] ").append(arr).append(" = { ");
                b.append(ms.stream().map(x -> String.format("0x%08x", Integer.parseInt(x[1]))).collect(Collectors.joining(", ")));
                b.append(" };\n");
                for (int i = 0; i < ms.size(); i++)
                    b.append("    public static int ").append(ms.get(i)[0]).append(" = ").append(i).append(";\n");
            }
            b.append("  }\n");
        }
        b.append("}\n");
        // The class goes under the package path in rOut, next to aapt's R files.
        Path f = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, b);
        return zero;
    }

    // ---------------------------------------------------------------- files
    interface Edit { String apply(Path f, String s) throws IOException; }

    static void forValues(Path res, Edit e) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // The filter takes any folder whose name starts with values, so qualified folders such
            // as values-en are included.
            for (Path f : s.filter(p -> p.toString().endsWith(".xml") && p.getParent().getFileName().toString()
                    .startsWith("values")).collect(Collectors.toList()))
                e.apply(f, Files.readString(f));
        }
    }

    /**
     * Filled by unpack on a fresh run, holding paths relative to base.
     */
    static final Set<String> extracted = new HashSet<>();

    /** the compilers' output dirs keep only the AARs' classes: last build's own classes would shadow renamed sources */
    static void pruneStale(boolean fresh) throws IOException {
        Path list = work.resolve("aar-classes.txt");
        // On a non-fresh run, the list saved by the last fresh run is used instead.
        if (fresh) Files.write(list, extracted);
        Set<String> keep = new HashSet<>(Files.readAllLines(list));
        for (String dir : List.of("target/classes", "target/test-classes")) {
            Path d = base.resolve(dir);
            if (!Files.isDirectory(d)) continue;
            try (Stream<Path> s = Files.walk(d)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList()))
                    if (!keep.contains(base.relativize(f).toString())) Files.delete(f);
            }
        }
    }

    static List<String> unzip(InputStream in, Path to, String mergePrefix) throws IOException {
        List<String> files = new ArrayList<>();
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                // Folder entries and module-info.class are skipped for both AARs and jars.
                if (e.isDirectory() || n.endsWith("module-info.class")) continue;
                if (mergePrefix != null && n.startsWith("META-INF/") && (n.endsWith(".SF") || n.endsWith(".RSA")
                        || n.endsWith(".DSA") || n.equals("META-INF/MANIFEST.MF"))) continue;
                Path f = to.resolve(n).normalize();
                // An entry that resolves outside the target after normalizing is skipped.
                if (!f.startsWith(to)) continue;
                Files.createDirectories(f.getParent());
                byte[] data = z.readAllBytes();
                if (mergePrefix != null && n.startsWith("META-INF/services/") && Files.exists(f))
                    Files.write(f, ("\n" + new String(data)).getBytes(), StandardOpenOption.APPEND);
                else Files.write(f, data);
                files.add(base.relativize(f).toString());
            }
        }
        return files;
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.collect(Collectors.toList())) {
                // Going through a string resolves the relative path even when from and to are on
                // different file systems.
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their parent folders.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
