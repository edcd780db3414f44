import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The build step before compiling (run by exec-maven-plugin in generate-sources; JDK only).
 * Args: project dir, build dir, all (true: stage every source file, build-excludes.txt ignored).
 * 1. unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes);
 * 2. copies library res for aapt v1, rewritten where aapt v1 can't read it;
 * 3. merges library manifests into the app's; 4. runs aapt (app R, resources.ap_);
 * 5. writes each library's R from its R.txt with the ids aapt gave;
 * 6. stages src/main/java minus build-excludes.txt; 7. writes Robolectric's test_config.properties.
 */
public class BuildPrep {
    static Path base, target, android;
    static final String APP_PACKAGE = "com.yiqicheng.parental";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final int MISSING_ID = 0x7fff0000;
    static Set<String> frameworkAttrs;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        boolean all = args.length > 2 && Boolean.parseBoolean(args[2]);
        android = target.resolve("android");
        Files.createDirectories(android);
        List<Path> compileAars = readList(android.resolve("aars-compile.txt"));
        List<Path> testAars = readList(android.resolve("aars-test.txt"));
        testAars.removeAll(compileAars);
        long t0 = System.currentTimeMillis();
        List<Lib> libs = new ArrayList<>();
        for (Path aar : compileAars) libs.add(unpack(aar, target.resolve("classes")));
        for (Path aar : testAars) unpack(aar, target.resolve("test-classes"));
        stageSources(all, "src/main/java", "", "filtered-java");
        stageSources(all, "stubs", "stubs/", "filtered-stubs");
        resources(libs);
        testConfig();
        System.out.println("BuildPrep: " + libs.size() + " AARs, " + testAars.size() + " test-only AARs, "
                + (System.currentTimeMillis() - t0) + " ms");
    }

    static List<Path> readList(Path f) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.exists(f)) return out;
        for (String p : Files.readString(f).trim().split(File.pathSeparator)) if (!p.isBlank()) out.add(Paths.get(p.trim()));
        return out;
    }

    static class Lib {
        String key;
        Path dir;
        String pkg;
    }

    // ---------- 1. AAR classes ----------
    static Lib unpack(Path aar, Path classes) throws IOException {
        Lib lib = new Lib();
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        lib.key = name;
        lib.dir = android.resolve("aar").resolve(name);
        Path stamp = lib.dir.resolve(".unpacked");
        if (!Files.exists(stamp)) {
            deleteTree(lib.dir);
            unzip(aar, lib.dir, null);
            Files.writeString(stamp, "");
        }
        Path mf = lib.dir.resolve("AndroidManifest.xml");
        if (Files.exists(mf)) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
            if (m.find()) lib.pkg = m.group(1);
        }
        Path done = classes.resolve("META-INF/aar-stamps/" + name);
        if (!Files.exists(done)) {
            List<Path> jars = new ArrayList<>();
            if (Files.exists(lib.dir.resolve("classes.jar"))) jars.add(lib.dir.resolve("classes.jar"));
            Path libsDir = lib.dir.resolve("libs");
            if (Files.isDirectory(libsDir)) try (Stream<Path> s = Files.list(libsDir)) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
            for (Path jar : jars) unzip(jar, classes, name);
            Files.createDirectories(done.getParent());
            Files.writeString(done, "");
        }
        return lib;
    }

    /** Unzips; with a lib name, kotlin_module files get unique names and service files are appended. */
    static void unzip(Path zip, Path dest, String libName) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                String n = e.getName();
                if (e.isDirectory() || n.contains("..")) continue;
                if (libName != null) {
                    if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module"))
                        n = "META-INF/" + libName + "_" + n.substring(9).replace('/', '_');
                    else if (n.startsWith("META-INF/versions/") || n.endsWith("module-info.class")) continue;
                }
                Path out = dest.resolve(n);
                Files.createDirectories(out.getParent());
                byte[] data = in.readAllBytes();
                if (libName != null && n.startsWith("META-INF/services/") && Files.exists(out)) {
                    Files.write(out, ("\n" + new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.APPEND);
                } else {
                    Files.write(out, data);
                }
            }
        }
    }

    // ---------- 6. staged sources ----------
    /** Stages dir minus the excludes (globs relative to src/main/java; stubs' files are matched as stubs/...). */
    static void stageSources(boolean all, String dir, String prefix, String stageName) throws IOException {
        Path src = base.resolve(dir);
        Path dst = target.resolve("generated-sources/" + stageName);
        List<PathMatcher> excludes = new ArrayList<>();
        Path ex = base.resolve("build-excludes.txt");
        if (!all && Files.exists(ex)) {
            for (String line : Files.readAllLines(ex)) {
                line = line.replaceAll("#.*", "").trim();
                if (line.isEmpty()) continue;
                excludes.add(FileSystems.getDefault().getPathMatcher("glob:" + line));
            }
        }
        Set<String> keep = new HashSet<>();
        if (Files.isDirectory(src)) try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(p);
                Path key = Paths.get(prefix + rel);
                if (excludes.stream().anyMatch(m -> m.matches(key))) continue;
                keep.add(rel.toString());
                Path out = dst.resolve(rel);
                if (!Files.exists(out) || Files.getLastModifiedTime(out).toMillis() != Files.getLastModifiedTime(p).toMillis()) {
                    Files.createDirectories(out.getParent());
                    Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        if (Files.isDirectory(dst)) try (Stream<Path> s = Files.walk(dst)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
                if (!keep.contains(dst.relativize(p).toString())) Files.delete(p);
        }
        System.out.println("BuildPrep: " + keep.size() + " files of " + dir + " staged" + (all ? " (all)" : ""));
    }

    // ---------- 2-5. resources ----------
    static void resources(List<Lib> libs) throws Exception {
        Path appRes = base.resolve("src/main/res");
        Path appManifest = base.resolve("src/main/AndroidManifest.xml");
        // skip when nothing changed since the last run
        long newest = Math.max(newestMtime(appRes), newestMtime(appManifest));
        newest = Math.max(newest, newestMtime(base.resolve("src/main/assets")));
        newest = Math.max(newest, newestMtime(base.resolve("tools/BuildPrep.java")));
        newest = Math.max(newest, newestMtime(android.resolve("aars-compile.txt")));
        Path stamp = android.resolve(".resources-stamp");
        Path rOut = target.resolve("generated-sources/aapt");
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).toMillis() >= newest && Files.isDirectory(rOut)) {
            System.out.println("BuildPrep: resources up to date");
            return;
        }
        frameworkAttrs = frameworkAttrs();
        Path libRes = android.resolve("libres");
        List<Path> resDirs = new ArrayList<>();
        Set<String> ids = new TreeSet<>();
        if (Files.isDirectory(appRes)) {
            resDirs.add(appRes);
            collectIds(appRes, ids);
        }
        for (Lib lib : libs) {
            Path res = lib.dir.resolve("res");
            if (!Files.isDirectory(res)) continue;
            Path out = libRes.resolve(lib.key);
            Path done = out.resolve(".done");
            if (!Files.exists(done)) {
                deleteTree(out);
                copyLibRes(res, out);
                Files.writeString(done, "");
            }
            resDirs.add(out);
            collectIds(out, ids);
        }
        Path idDir = android.resolve("ids/values");
        Files.createDirectories(idDir);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        Files.writeString(idDir.resolve("gen_ids.xml"), sb.toString());
        resDirs.add(idDir.getParent());

        Path manifest = mergeManifests(appManifest, libs);
        Path assets = android.resolve("assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        for (Lib lib : libs) if (Files.isDirectory(lib.dir.resolve("assets"))) copyTree(lib.dir.resolve("assets"), assets);
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);

        deleteTree(rOut);
        Files.createDirectories(rOut);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", rOut.toString(),
                "-F", android.resolve("resources.ap_").toString(), "--custom-package", APP_PACKAGE,
                "--min-sdk-version", "24", "--target-sdk-version", targetSdk(manifest),
                "--output-text-symbols", android.toString()));
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        cmd.add("-A");
        cmd.add(assets.toString());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String outText = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(outText);
            throw new IllegalStateException("aapt failed (" + rc + ")");
        }
        writeLibraryRs(libs, rOut);
        Files.writeString(stamp, "");
    }

    static String targetSdk(Path manifest) throws IOException {
        Matcher m = Pattern.compile("android:targetSdkVersion=\"(\\d+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "34";
    }

    static long newestMtime(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        if (!Files.isDirectory(p)) return Files.getLastModifiedTime(p).toMillis();
        long[] max = {Files.getLastModifiedTime(p).toMillis()};
        try (Stream<Path> s = Files.walk(p)) {
            s.forEach(q -> {
                try {
                    max[0] = Math.max(max[0], Files.getLastModifiedTime(q).toMillis());
                } catch (IOException ignored) {
                }
            });
        }
        return max[0];
    }

    static Set<String> frameworkAttrs() throws Exception {
        Path cache = android.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = p.waitFor();
            Set<String> names = new TreeSet<>();
            Matcher m = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+)").matcher(out);
            while (m.find()) names.add(m.group(1));
            if (rc != 0 || names.isEmpty()) {
                System.err.println(out);
                throw new IllegalStateException("aapt dump failed (" + rc + ")");
            }
            Files.write(cache, names);
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    static void collectIds(Path res, Set<String> ids) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : (Iterable<Path>) s.filter(q -> q.toString().endsWith(".xml"))::iterator) {
                Matcher m = PLUS_ID.matcher(Files.readString(p, StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1).replace('.', '_'));
            }
        }
    }

    static final Pattern VERSION_QUAL = Pattern.compile("-v(\\d+)$");

    static void copyLibRes(Path res, Path out) throws Exception {
        Map<String, String> macros = new HashMap<>();
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
        // macros first (values*/ files)
        for (Path d : dirs) {
            if (!d.getFileName().toString().startsWith("values")) continue;
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : (Iterable<Path>) s::iterator) {
                    String t = Files.readString(f, StandardCharsets.UTF_8);
                    if (!t.contains("<macro")) continue;
                    Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>").matcher(t);
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        for (Path d : dirs) {
            String dn = d.getFileName().toString();
            Matcher vm = VERSION_QUAL.matcher(dn);
            if (vm.find() && Integer.parseInt(vm.group(1)) > 29) continue;
            Path od = out.resolve(dn);
            Files.createDirectories(od);
            try (Stream<Path> s = Files.list(d)) {
                for (Path f : (Iterable<Path>) s.sorted()::iterator) {
                    String fn = f.getFileName().toString();
                    if (!fn.endsWith(".xml")) {
                        Files.copy(f, od.resolve(fn), StandardCopyOption.REPLACE_EXISTING);
                        continue;
                    }
                    String t = Files.readString(f, StandardCharsets.UTF_8);
                    for (int i = 0; i < 3 && t.contains("@macro/"); i++) {
                        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
                        StringBuilder sb = new StringBuilder();
                        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                        m.appendTail(sb);
                        t = sb.toString();
                    }
                    Document doc = parse(t);
                    if (doc == null) {
                        Files.writeString(od.resolve(fn), t);
                        continue;
                    }
                    if (dn.startsWith("values")) fixValues(doc);
                    dropUnknownAndroidAttrs(doc.getDocumentElement());
                    String stem = fn.substring(0, fn.length() - 4);
                    int[] counter = {0};
                    extractAaptAttrs(doc, doc.getDocumentElement(), out, dn, stem, counter);
                    write(doc, od.resolve(fn));
                }
            }
        }
    }

    static Document parse(String text) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(false);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    static void write(Document doc, Path out) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream os = Files.newOutputStream(out)) {
            t.transform(new DOMSource(doc), new StreamResult(os));
        }
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    static void rename(Element e, String type) {
        Element item = e.getOwnerDocument().createElement("item");
        item.setAttribute("type", type);
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) item.setAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        while (e.getFirstChild() != null) item.appendChild(e.getFirstChild());
        e.getParentNode().replaceChild(item, e);
    }

    static void fixValues(Document doc) {
        Element root = doc.getDocumentElement();
        for (Element e : children(root)) {
            switch (e.getTagName()) {
                case "macro" -> root.removeChild(e);
                case "id" -> rename(e, "id");
                case "font" -> rename(e, "font");
                case "dimen" -> {
                    if (e.getTextContent().contains("%")) rename(e, "dimen");
                }
                case "declare-styleable" -> {
                    for (Element a : children(e)) {
                        String n = a.getAttribute("name");
                        if (n.startsWith("android:")) {
                            if (!frameworkAttrs.contains(n.substring(8))) e.removeChild(a);
                            else {
                                a.removeAttribute("format");
                                while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                            }
                        }
                    }
                }
                case "style" -> {
                    for (Element it : children(e)) {
                        String n = it.getAttribute("name");
                        if (n.startsWith("android:") && !frameworkAttrs.contains(n.substring(8))) e.removeChild(it);
                    }
                }
                default -> {
                }
            }
        }
    }

    static void dropUnknownAndroidAttrs(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        List<String> drop = new ArrayList<>();
        for (int i = 0; i < attrs.getLength(); i++) {
            String n = attrs.item(i).getNodeName();
            if (n.startsWith("android:") && !frameworkAttrs.contains(n.substring(8))) drop.add(n);
        }
        for (String n : drop) e.removeAttribute(n);
        for (Element c : children(e)) dropUnknownAndroidAttrs(c);
    }

    /** Moves each inline &lt;aapt:attr&gt; child to a file of its own and points the attribute at it. */
    static void extractAaptAttrs(Document doc, Element e, Path out, String dirName, String stem, int[] counter) throws Exception {
        for (Element c : children(e)) {
            if (c.getTagName().equals("aapt:attr")) {
                String attr = c.getAttribute("name");
                Element inner = children(c).isEmpty() ? null : children(c).get(0);
                e.removeChild(c);
                if (inner == null) continue;
                String type = switch (inner.getTagName()) {
                    case "objectAnimator", "animator", "set", "propertyValuesHolder" -> "animator";
                    case "pathInterpolator", "linearInterpolator", "accelerateInterpolator", "decelerateInterpolator" -> "interpolator";
                    default -> "drawable";
                };
                String name = stem + "__aapt_" + (counter[0]++);
                String qual = dirName.contains("-") ? dirName.substring(dirName.indexOf('-')) : "";
                Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element copy = (Element) nd.importNode(inner, true);
                nd.appendChild(copy);
                NamedNodeMap rootAttrs = doc.getDocumentElement().getAttributes();
                for (int i = 0; i < rootAttrs.getLength(); i++) {
                    String an = rootAttrs.item(i).getNodeName();
                    if (an.startsWith("xmlns:") && !an.equals("xmlns:aapt") && !copy.hasAttribute(an)) copy.setAttribute(an, rootAttrs.item(i).getNodeValue());
                }
                extractAaptAttrs(nd, copy, out, type + qual, name, new int[]{0});
                Path dir = out.resolve(type + qual);
                Files.createDirectories(dir);
                write(nd, dir.resolve(name + ".xml"));
                e.setAttribute(attr, "@" + type + "/" + name);
            } else {
                extractAaptAttrs(doc, c, out, dirName, stem, counter);
            }
        }
        if (e == doc.getDocumentElement()) e.removeAttribute("xmlns:aapt");
    }

    // ---------- 3. manifest ----------
    static Path mergeManifests(Path appManifest, List<Lib> libs) throws Exception {
        Document app = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(appManifest.toFile());
        Element root = app.getDocumentElement();
        String appPkg = root.getAttribute("package");
        Element application = children(root).stream().filter(x -> x.getTagName().equals("application")).findFirst().orElse(null);
        if (application == null) {
            application = app.createElement("application");
            root.appendChild(application);
        }
        if (children(root).stream().noneMatch(x -> x.getTagName().equals("uses-sdk"))) {
            Element sdk = app.createElement("uses-sdk");
            sdk.setAttribute("android:minSdkVersion", "24");
            sdk.setAttribute("android:targetSdkVersion", "34");
            root.insertBefore(sdk, root.getFirstChild());
        }
        Map<String, Element> known = new HashMap<>();
        for (Element c : children(application)) known.put(c.getTagName() + "|" + c.getAttribute("android:name"), c);
        for (Lib lib : libs) {
            Path mf = lib.dir.resolve("AndroidManifest.xml");
            if (!Files.exists(mf)) continue;
            String text = Files.readString(mf).replace("${applicationId}", appPkg);
            Document d = parse(text);
            if (d == null) continue;
            for (Element la : children(d.getDocumentElement())) {
                if (!la.getTagName().equals("application")) continue;
                for (Element c : children(la)) {
                    if ("remove".equals(c.getAttribute("tools:node"))) continue;
                    resolveNames(c, lib.pkg);
                    String key = c.getTagName() + "|" + c.getAttribute("android:name");
                    Element have = known.get(key);
                    if (have != null) {
                        // same component from another library: add the children it lacks (meta-data of startup providers)
                        Set<String> names = children(have).stream().map(x -> x.getTagName() + "|" + x.getAttribute("android:name")).collect(Collectors.toSet());
                        for (Element cc : children(c)) {
                            if (!names.contains(cc.getTagName() + "|" + cc.getAttribute("android:name"))
                                    && !"remove".equals(cc.getAttribute("tools:node"))) {
                                Element imp = (Element) app.importNode(cc, true);
                                dropTools(imp);
                                have.appendChild(imp);
                            }
                        }
                        continue;
                    }
                    Element imp = (Element) app.importNode(c, true);
                    dropTools(imp);
                    application.appendChild(imp);
                    known.put(key, imp);
                }
            }
        }
        dropTools(root);
        Path out = android.resolve("AndroidManifest.xml");
        write(app, out);
        return out;
    }

    static void resolveNames(Element e, String pkg) {
        String n = e.getAttribute("android:name");
        if (n.startsWith(".") && pkg != null) e.setAttribute("android:name", pkg + n);
        for (Element c : children(e)) if (!c.getTagName().equals("meta-data")) resolveNames(c, pkg);
    }

    static void dropTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        List<String> drop = new ArrayList<>();
        for (int i = 0; i < attrs.getLength(); i++) {
            String n = attrs.item(i).getNodeName();
            if (n.startsWith("tools:")) drop.add(n);
        }
        for (String n : drop) e.removeAttribute(n);
        for (Element c : children(e)) dropTools(c);
    }

    // ---------- 5. library R classes ----------
    static void writeLibraryRs(List<Lib> libs, Path rOut) throws IOException {
        Map<String, Integer> ids = new HashMap<>();                 // type/name -> id
        Map<String, List<String>> styleables = new HashMap<>();     // styleable -> attr names in app order
        Pattern line = Pattern.compile("^(int|int\\[\\]) (\\w+) (\\w+) (.*)$");
        Map<String, String> arrays = new HashMap<>();
        Map<String, Integer> styleIdx = new HashMap<>();
        for (String l : Files.readAllLines(android.resolve("R.txt"))) {
            Matcher m = line.matcher(l);
            if (!m.matches()) continue;
            if (m.group(1).equals("int[]")) arrays.put(m.group(3), m.group(4));
            else if (m.group(2).equals("styleable")) styleIdx.put(m.group(3), Integer.parseInt(m.group(4).trim()));
            else ids.put(m.group(2) + "/" + m.group(3), Integer.decode(m.group(4).trim()));
        }
        Map<String, TreeMap<String, TreeMap<String, String>>> byPkg = new TreeMap<>(); // pkg -> type -> name -> decl
        for (Lib lib : libs) {
            Path rtxt = lib.dir.resolve("R.txt");
            if (lib.pkg == null || lib.pkg.equals(APP_PACKAGE) || !Files.exists(rtxt)) continue;
            TreeMap<String, TreeMap<String, String>> types = byPkg.computeIfAbsent(lib.pkg, k -> new TreeMap<>());
            Map<String, List<String>> libArrays = new LinkedHashMap<>();
            List<String[]> libIdx = new ArrayList<>();
            for (String l : Files.readAllLines(rtxt)) {
                Matcher m = line.matcher(l);
                if (!m.matches()) continue;
                String kind = m.group(1), type = m.group(2), name = m.group(3);
                if (kind.equals("int[]")) {
                    libArrays.put(name, new ArrayList<>());
                } else if (type.equals("styleable")) {
                    libIdx.add(new String[]{name, m.group(4).trim()});
                } else {
                    Integer id = ids.get(type + "/" + name);
                    types.computeIfAbsent(type, k -> new TreeMap<>())
                            .put(name, "public static int " + name + " = 0x" + Integer.toHexString(id == null ? MISSING_ID : id) + ";");
                }
            }
            // styleables: the app's array, plus a slot holding MISSING_ID for entries aapt dropped
            for (String arr : libArrays.keySet()) {
                String appArr = arrays.get(arr);
                List<String> vals = new ArrayList<>();
                if (appArr != null) {
                    for (String v : appArr.replace("{", "").replace("}", "").split(",")) if (!v.isBlank()) vals.add(v.trim());
                }
                boolean needMissing = false;
                TreeMap<String, String> st = types.computeIfAbsent("styleable", k -> new TreeMap<>());
                for (String[] e : libIdx) {
                    if (!e[0].startsWith(arr + "_")) continue;
                    Integer idx = styleIdx.get(e[0]);
                    if (idx == null || appArr == null) {
                        needMissing = true;
                        st.put(e[0], "public static int " + e[0] + " = " + "MISSING_SLOT_" + arr + ";");
                    } else {
                        st.put(e[0], "public static int " + e[0] + " = " + idx + ";");
                    }
                }
                int missingSlot = vals.size();
                if (needMissing) {
                    vals.add("0x" + Integer.toHexString(MISSING_ID));
                    for (Map.Entry<String, String> en : st.entrySet())
                        en.setValue(en.getValue().replace("MISSING_SLOT_" + arr + ";", missingSlot + ";"));
                }
                st.put(arr, "public static int[] " + arr + " = { " + String.join(", ", vals) + " };");
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> p : byPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + p.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> t : p.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String decl : t.getValue().values()) sb.append("    ").append(decl).append('\n');
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path f = rOut.resolve(p.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }
    }

    // ---------- 7. Robolectric ----------
    static void testConfig() throws IOException, InterruptedException {
        Path dir = target.resolve("generated-test-resources/com/android/tools");
        Files.createDirectories(dir);
        String s = "android_custom_package=" + APP_PACKAGE + "\n"
                + "android_merged_assets=" + android.resolve("assets") + "\n"
                + "android_merged_manifest=" + android.resolve("AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + android.resolve("resources.ap_") + "\n";
        Files.writeString(dir.resolve("test_config.properties"), s);
        // The device-id SDK's native library (System.loadLibrary("msaoaidsec") in AppApplication) is not on the
        // host: its stand-in is a copy of a JDK library of this machine's architecture that does nothing on load.
        Path nativeDir = target.resolve("native");
        Files.createDirectories(nativeDir);
        Path lib = Paths.get(System.getProperty("java.home"), "lib", "libprefs.so");
        if (Files.exists(lib)) Files.copy(lib, nativeDir.resolve("libmsaoaidsec.so"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The iPhone's USB bridge libraries: the iPhone stand-in (stubs/iphone/iphone.c) built by gcc for this machine,
        // against the JNI headers of the running JDK (java.home/include, or its parent's in a JRE layout).
        Path home = Paths.get(System.getProperty("java.home"));
        Path include = Files.exists(home.resolve("include/jni.h")) ? home.resolve("include") : home.getParent().resolve("include");
        List<String> cmd = new ArrayList<>(List.of("gcc", "-shared", "-fPIC", "-O2", "-I", include.toString()));
        try (Stream<Path> dirs = Files.list(include)) {
            for (Path d : (Iterable<Path>) dirs.filter(Files::isDirectory)::iterator) cmd.addAll(List.of("-I", d.toString()));
        }
        cmd.add(base.resolve("stubs/iphone/iphone.c").toString());
        for (String name : List.of("briteto_ios_usb_bridge", "ios_usb_activation_core")) {
            List<String> c = new ArrayList<>(cmd);
            c.addAll(List.of("-o", nativeDir.resolve("lib" + name + ".so").toString()));
            Process p = new ProcessBuilder(c).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IllegalStateException("gcc failed: " + out);
        }
    }

    // ---------- files ----------
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out);
                else Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
