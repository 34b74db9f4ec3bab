#!/usr/bin/env python3
"""Android steps of the Maven build (run by maven-antrun at generate-sources).

1. Copies src/main/java into target/generated-sources/app, leaving out the files that the
   README's left-out table names.
2. Unpacks each AAR that the dependency plugin copied: its classes into target/classes (test-only
   AARs into target/test-classes), and a copy of its res/ adapted for Debian's aapt (API 29).
3. Runs aapt to make R for the app and for each AAR package with resources, and the resource apk.
4. Writes the properties Robolectric reads to find the manifest and the resource apk.

The app's resources go to aapt and Robolectric as a copy, target/res-app, in which every
${local.server} (the server URLs of the bundled configuration) becomes the address of the local
server: the first argument (pom.xml passes the Maven property local.server), else the
environment variable LOCAL_SERVER, else http://127.0.0.1:8765.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
GEN = os.path.join(TARGET, "generated-sources")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
SRC_RES = os.path.join(BASE, "src/main/res")
APP_RES = os.path.join(TARGET, "res-app")
PLACEHOLDER = "${local.server}"
APP_ASSETS = os.path.join(BASE, "src/main/assets")


def left_out():
    """Paths in the README's left-out table: rows that start with | `src/main/java/..."""
    paths = set()
    with open(os.path.join(BASE, "README.md"), encoding="utf-8") as f:
        for line in f:
            m = re.match(r"\|\s*`(src/main/java/[^`]+)`", line)
            if m:
                paths.add(m.group(1))
    return paths


def local_server():
    if len(sys.argv) > 1 and sys.argv[1]:
        return sys.argv[1].rstrip("/")
    return os.environ.get("LOCAL_SERVER", "http://127.0.0.1:8765").rstrip("/")


def copy_res(server):
    """src/main/res into APP_RES, with the placeholder replaced in every text file."""
    shutil.rmtree(APP_RES, ignore_errors=True)
    shutil.copytree(SRC_RES, APP_RES)
    for root, _, files in os.walk(APP_RES):
        for name in files:
            path = os.path.join(root, name)
            try:
                text = open(path, encoding="utf-8").read()
            except UnicodeDecodeError:
                continue
            if PLACEHOLDER in text:
                open(path, "w", encoding="utf-8").write(text.replace(PLACEHOLDER, server))


def copy_sources():
    out = os.path.join(GEN, "app")
    shutil.rmtree(out, ignore_errors=True)
    skip = left_out()
    src = os.path.join(BASE, "src/main/java")
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, BASE)
            if rel in skip:
                continue
            dest = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)


def unzip_classes(jar_bytes_or_path, dest):
    with zipfile.ZipFile(jar_bytes_or_path) as z:
        for entry in z.namelist():
            if entry.endswith("/") or entry == "META-INF/MANIFEST.MF":
                continue
            if entry.startswith("META-INF/") and not entry.endswith(".kotlin_module"):
                continue
            target = os.path.join(dest, entry)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with z.open(entry) as src, open(target, "wb") as out:
                shutil.copyfileobj(src, out)


def macro_values(res):
    macros = {}
    for root, _, files in os.walk(res):
        for name in files:
            if name.endswith(".xml"):
                text = open(os.path.join(root, name), encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2)
    return macros


def adapt_xml(text, macros):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    for _ in range(5):
        text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<attr ([^>]*name="android:[^>]*)>',
                  lambda m: "<attr " + re.sub(r'\s*format="[^"]*"', "", m.group(1)) + ">", text)
    text = text.replace('="@id/', '="@+id/')
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def adapt_res(src, dest):
    shutil.rmtree(dest, ignore_errors=True)
    macros = macro_values(src)
    for folder in os.listdir(src):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dest, folder, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if name.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                open(out, "w", encoding="utf-8").write(adapt_xml(text, macros))
            else:
                shutil.copy2(path, out)


def unpack_aars():
    main = set(os.listdir(os.path.join(TARGET, "aars/main")))
    res_dirs, packages = [], []
    all_dir = os.path.join(TARGET, "aars/all")
    # Compiled classes of an earlier build must not stand in for a file now left out.
    for out in ("classes", "test-classes", "maven-status"):
        shutil.rmtree(os.path.join(TARGET, out), ignore_errors=True)
    for aar in sorted(os.listdir(all_dir)):
        folder = os.path.join(TARGET, "aar", aar[:-4])
        classes = os.path.join(TARGET, "classes" if aar in main else "test-classes")
        stamp = os.path.join(folder, ".unpacked")
        if not os.path.exists(stamp):
            shutil.rmtree(folder, ignore_errors=True)
            os.makedirs(folder)
            with zipfile.ZipFile(os.path.join(all_dir, aar)) as z:
                z.extractall(folder)
            if aar in main and os.path.isdir(os.path.join(folder, "res")):
                adapt_res(os.path.join(folder, "res"), os.path.join(folder, "res-aapt"))
            open(stamp, "w").close()
        jars = [os.path.join(folder, "classes.jar")]
        libs = os.path.join(folder, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                unzip_classes(jar, classes)
        if aar not in main:
            continue
        if os.path.isdir(os.path.join(folder, "res-aapt")):
            res_dirs.append(os.path.join(folder, "res-aapt"))
        rtxt = os.path.join(folder, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            manifest = open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8").read()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    return res_dirs, packages


def run_aapt(res_dirs, packages):
    r_dir = os.path.join(GEN, "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-S", APP_RES]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir(APP_ASSETS):
        cmd += ["-A", APP_ASSETS]
    cmd += ["-J", r_dir, "-F", os.path.join(TARGET, "resources.ap_"),
            "--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)
    for root, _, files in os.walk(r_dir):
        for name in files:
            path = os.path.join(root, name)
            text = open(path, encoding="utf-8").read()
            m = re.search(r"public static final int ColorStateListItem_lStar\s*=\s*(\d+);", text)
            if m and "ColorStateListItem_android_lStar" not in text:
                text = text.replace(m.group(0), m.group(0) +
                                    "\n        public static final int ColorStateListItem_android_lStar = %s;" % m.group(1))
                open(path, "w", encoding="utf-8").write(text)


def robolectric_config():
    folder = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(folder, exist_ok=True)
    os.makedirs(os.path.join(TARGET, "tmp"), exist_ok=True)
    assets = APP_ASSETS if os.path.isdir(APP_ASSETS) else os.path.join(TARGET, "assets")
    os.makedirs(assets, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_merged_resources=%s\n" % APP_RES)
        f.write("android_merged_assets=%s\n" % assets)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=hu.torsalor.menetrend.szeged\n")


def main():
    copy_sources()
    copy_res(local_server())
    res_dirs, packages = unpack_aars()
    run_aapt(res_dirs, packages)
    robolectric_config()


if __name__ == "__main__":
    sys.exit(main())
