#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin at generate-sources).

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars/{main,test}: classes.jar and libs/*.jar go
   into target/classes (test AARs into target/test-classes), res/ is copied and rewritten where Debian's aapt v1
   rejects it.
2. Pins the app's resources to the ids of the committed R.java (a generated values/public.xml), packages the app's
   res/ with the libraries' res/ with aapt into target/resources.ap_, and fails when an id differs from R.java.
3. Writes each library's R class from its R.txt with the final ids, and Robolectric's test_config.properties.
Usage: android_build.py <target dir>
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_RES = os.path.join(BASE, "src/main/res")
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
ASSETS = os.path.join(BASE, "src/main/assets")
R_JAVA = os.path.join(BASE, "src/main/java/com/ixribex/accelerator/R.java")
WORK = os.path.join(TARGET, "android")
# Names of API 31+ that library res uses, with their ids in Android 35's android.R.
NEWER_FRAMEWORK_ATTRS = {"lStar": 0x01010647}


def run(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode != 0:
        sys.exit("failed: %s\n%s%s" % (" ".join(cmd), p.stdout, p.stderr))
    return p.stdout


def unpack_aar(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(WORK, "aar", name)
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out + ".tmp")
        os.rename(out + ".tmp", out)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    # META-INF/*.kotlin_module lets kotlinc find a library's top-level functions.
                    if (not entry.startswith("META-INF/") or entry.endswith(".kotlin_module")) and not entry.endswith("/"):
                        z.extract(entry, classes_dir)
    return out


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def fix_values(text):
    """Rewrites what aapt v1 rejects in a library's values XML."""
    text = re.sub(r"<!--.*?-->", "", text, flags=re.S)
    text = re.sub(r"<id name=\"([^\"]+)\"\s*(/>|>\s*</id>)", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<dimen name=\"([^\"]+)\">([\d.]+%)</dimen>", r'<item type="dimen" name="\1" format="fraction">\2</item>', text)

    def styleable(m):
        seen, parts = set(), []
        for a in re.finditer(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", m.group(2), re.S):
            attr = a.group(0)
            aname = re.search(r'name="([^"]+)"', attr).group(1)
            if aname in seen:
                continue
            seen.add(aname)
            if aname.startswith("android:"):
                attr = '<attr name="%s"/>' % aname
            parts.append(attr)
        return m.group(1) + "\n".join(parts) + "</declare-styleable>"

    return re.sub(r"(<declare-styleable[^>]*>)(.*?)</declare-styleable>", styleable, text, flags=re.S)


def copy_res(src, dst):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith("values"):
            for f in os.listdir(os.path.join(src, folder)):
                for m in re.finditer(r"<macro name=\"([^\"]+)\">([^<]*)</macro>", open(os.path.join(src, folder, f), encoding="utf-8").read()):
                    macros[m.group(1)] = m.group(2).strip()
    for folder in sorted(os.listdir(src)):
        if api_level(folder) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith(".xml"):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding="utf-8").read()
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
            if folder.startswith("values"):
                text = re.sub(r"\s*<macro name=\"[^\"]+\">[^<]*</macro>", "", text)
                text = fix_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(d, "w", encoding="utf-8").write(text)


def read_r_java():
    """(type, name) -> id of the committed R class, styleables aside."""
    ids, cur = {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"class (\w+) \{", line)
        if m:
            cur = m.group(1)
            continue
        m = re.search(r"int (\w+) = (\d+);", line)
        if m and cur != "styleable":
            ids[(cur, m.group(1))] = int(m.group(2))
    return ids


def defined_resources(res_dir):
    """(type, name) of every resource that a res/ folder defines."""
    found = set()
    for folder in os.listdir(res_dir):
        rtype = folder.split("-")[0]
        for f in os.listdir(os.path.join(res_dir, folder)):
            path = os.path.join(res_dir, folder, f)
            if rtype != "values":
                found.add((rtype, f.split(".")[0]))
            text = open(path, encoding="utf-8", errors="ignore").read() if f.endswith(".xml") else ""
            found.update(("id", n) for n in re.findall(r"@\+id/(\w+)", text))
            if rtype == "values":
                for tag, attrs in re.findall(r"<(\w+)((?:\s+\w+=\"[^\"]*\")*)\s*/?>", text):
                    name = re.search(r'name="([^"]+)"', attrs)
                    if not name or tag in ("resources", "public", "enum", "flag", "declare-styleable"):
                        continue
                    typ = re.search(r'type="([^"]+)"', attrs)
                    kind = typ.group(1) if tag == "item" and typ else {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                    if not name.group(1).startswith("android:"):
                        found.add((kind, name.group(1).replace(".", "_")))
    return found


def write_public_xml(r_ids, defined, out_dir):
    os.makedirs(os.path.join(out_dir, "values"), exist_ok=True)
    rows = ['<public type="%s" name="%s" id="0x%08x"/>' % (t, n, i)
            for (t, n), i in sorted(r_ids.items(), key=lambda kv: kv[1]) if (t, n) in defined]
    # An id that only a layout's @+id creates can't be pinned: declare each pinned id as a value too.
    rows += ['<item type="id" name="%s"/>' % n for (t, n) in r_ids if t == "id" and (t, n) in defined]
    open(os.path.join(out_dir, "values", "public.xml"), "w").write("<resources>\n%s\n</resources>\n" % "\n".join(rows))


def framework_extra():
    """A small 'android' package holding the API 31+ names at their real ids, as a second -I for aapt."""
    d = os.path.join(WORK, "framework-extra")
    os.makedirs(os.path.join(d, "res/values"), exist_ok=True)
    open(os.path.join(d, "AndroidManifest.xml"), "w").write('<manifest package="android"/>\n')
    attrs = "".join('<attr name="%s" format="float"/><public type="attr" name="%s" id="0x%08x"/>' % (n, n, i)
                    for n, i in NEWER_FRAMEWORK_ATTRS.items())
    open(os.path.join(d, "res/values/values.xml"), "w").write("<resources>%s</resources>\n" % attrs)
    apk = os.path.join(d, "framework-extra.apk")
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"), "-S", os.path.join(d, "res"),
         "-I", FRAMEWORK, "-F", apk])
    return apk


def read_r_txt(path):
    table = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_library_r(package, lib_r_txt, table, out_root):
    lines, types = [], {}
    for line in open(lib_r_txt):
        parts = line.split(None, 3)
        if len(parts) == 4 and (parts[1], parts[2]) in table:
            types.setdefault(parts[1], []).append(parts[2])
    body = []
    for rtype in sorted(types):
        body.append("    public static final class %s {" % rtype)
        for name in types[rtype]:
            jtype, value = table[(rtype, name)]
            body.append("        public static %s %s = %s;" % (jtype, name, value))
        body.append("    }")
    out = os.path.join(out_root, package.replace(".", "/"))
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, "R.java"), "w").write("package %s;\n\npublic final class R {\n%s\n}\n" % (package, "\n".join(body)))


def main():
    os.makedirs(WORK, exist_ok=True)
    libraries = []
    main_aars = set(os.listdir(os.path.join(TARGET, "aars", "main")))
    for scope, classes in (("main", "classes"), ("test", "test-classes")):
        folder = os.path.join(TARGET, "aars", scope)
        for aar in sorted(os.listdir(folder)):
            if scope == "test" and aar in main_aars:
                continue
            out = unpack_aar(os.path.join(folder, aar), os.path.join(TARGET, classes))
            if scope == "main":
                libraries.append(out)

    lib_res, packages = [], []
    for lib in libraries:
        manifest = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(lib, "res")
        if os.path.isfile(os.path.join(lib, "R.txt")) and os.path.getsize(os.path.join(lib, "R.txt")):
            packages.append((package, os.path.join(lib, "R.txt")))
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(WORK, "res", os.path.basename(lib))
            if not os.path.isdir(fixed):
                copy_res(res, fixed + ".tmp")
                os.rename(fixed + ".tmp", fixed)
            lib_res.append(fixed)

    r_ids = read_r_java()
    defined = set()
    for res in [APP_RES] + lib_res:
        defined.update(defined_resources(res))
    public = os.path.join(WORK, "public-res")
    write_public_xml(r_ids, defined, public)

    scratch = os.path.join(WORK, "scratch")
    shutil.rmtree(scratch, ignore_errors=True)
    os.makedirs(scratch)
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-S", public, "-S", APP_RES]
    for res in lib_res:
        cmd += ["-S", res]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["-I", FRAMEWORK, "-I", framework_extra(), "-J", scratch, "--output-text-symbols", WORK, "-F", apk]
    run(cmd)

    table = read_r_txt(os.path.join(WORK, "R.txt"))
    drift = ["%s/%s: R.java 0x%08x, packaged %s" % (t, n, i, table[(t, n)][1])
             for (t, n), i in r_ids.items() if (t, n) in table and int(table[(t, n)][1], 16) != i]
    if drift:
        sys.exit("resource ids differ from R.java:\n" + "\n".join(drift))

    r_out = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_out, ignore_errors=True)
    for package, r_txt in packages:
        if package != "com.ixribex.accelerator":
            write_library_r(package, r_txt, table, r_out)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, "test_config.properties"), "w").write(
        "android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.ixribex.accelerator\n"
        % (apk, MANIFEST, ASSETS))


if __name__ == "__main__":
    main()
