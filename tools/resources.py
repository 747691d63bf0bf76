#!/usr/bin/env python3
"""Build step run by Maven (antrun, generate-sources).

Unpacks the AAR libraries that maven-dependency-plugin copied to target/aars/{main,test}, puts
their classes on the compile and test classpaths, makes R for the app and for every library
package with Debian's aapt v1, writes the resource apk that Robolectric reads and the
test_config.properties that points Robolectric at it. A stamp of the inputs lets a warm build
skip aapt.
"""
import glob
import hashlib
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Libraries built against the old support library (SmartRefreshLayout's jars) are moved onto
# AndroidX when unpacked, as Gradle's jetifier does: prefix or class -> its AndroidX name.
JETIFY = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
    ("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"),
    ("android/support/v4/app/", "androidx/fragment/app/"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
    ("android/support/v4/view/", "androidx/core/view/"),
    ("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
]
APK = os.path.join(TARGET, "tjhd.ap_")
R_DIR = os.path.join(TARGET, "generated-sources/r")
TEST_CONFIG = os.path.join(TARGET, "generated-test-resources/com/android/tools/test_config.properties")


def jetify(data):
    """Rewrites the support-library names in a class file's constant pool."""
    if b"android/support/" not in data:
        return data
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    pos, i = 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].decode("utf-8", "surrogatepass")
            for old, new in JETIFY:
                text = text.replace(old, new)
            raw = text.encode("utf-8", "surrogatepass")
            out += bytes([1]) + struct.pack(">H", len(raw)) + raw
            pos += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3,
                    17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[pos:pos + size]
            pos += size
            i += 1 if tag not in (5, 6) else 2
            continue
        i += 1
    return bytes(out) + data[pos:]


def unpack(aar, dest, classes_dir):
    done = os.path.join(dest, ".unpacked")
    with open(__file__, "rb") as f:
        key = hashlib.sha1(f.read()).hexdigest()
    if os.path.isfile(done) and open(done).read() == key:
        return
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    os.makedirs(classes_dir, exist_ok=True)
    for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as j:
                for name in j.namelist():
                    if name.endswith(".class") and not name.startswith("META-INF/"):
                        path = os.path.join(classes_dir, name)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, "wb") as f:
                            f.write(jetify(j.read(name)))
    fix_values(dest)
    with open(done, "w") as f:
        f.write(key)


def fix_values(dest):
    """aapt v1 can't read some newer forms in the libraries' values files."""
    for path in glob.glob(os.path.join(dest, "res", "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", fixed)
        fixed = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", fixed)
        if fixed != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)


def package_of(dest):
    with open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def stamp(paths):
    h = hashlib.sha1()
    for base in paths:
        for dirpath, _, files in sorted(os.walk(base)) if os.path.isdir(base) else [("", [], [base])]:
            for name in sorted(files):
                p = os.path.join(dirpath, name)
                if os.path.isfile(p):
                    st = os.stat(p)
                    h.update(f"{p}:{st.st_size}:{st.st_mtime_ns}".encode())
    return h.hexdigest()


def main():
    main_aars = sorted(glob.glob(os.path.join(AARS, "main", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(AARS, "test", "*.aar")))
                 if os.path.basename(a) not in main_names]
    libs = []
    for aar in main_aars:
        dest = os.path.join(AARS, "x", os.path.basename(aar)[:-4])
        unpack(aar, dest, os.path.join(TARGET, "classes"))
        libs.append(dest)
    for aar in test_aars:
        unpack(aar, os.path.join(AARS, "t", os.path.basename(aar)[:-4]), os.path.join(TARGET, "test-classes"))

    res_libs = [d for d in libs if os.path.isdir(os.path.join(d, "res"))]
    ids_dir = os.path.join(AARS, "ids")
    ids = set()
    for d in res_libs:
        rtxt = os.path.join(d, "R.txt")
        if os.path.isfile(rtxt):
            with open(rtxt) as f:
                ids.update(m.group(1) for m in re.finditer(r"^int id (\S+) ", f.read(), re.M))
    os.makedirs(os.path.join(ids_dir, "values"), exist_ok=True)
    with open(os.path.join(ids_dir, "values", "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")

    inputs = [MANIFEST, RES, ASSETS, os.path.join(AARS, "main"), __file__]
    key = stamp(inputs)
    stamp_file = os.path.join(TARGET, "aapt.stamp")
    if os.path.isfile(APK) and os.path.isfile(stamp_file) and open(stamp_file).read() == key:
        return 0
    packages = sorted({package_of(d) for d in res_libs + [d for d in libs if os.path.isfile(os.path.join(d, "R.txt"))]}
                      - {"com.example.tjhd"} | {"cn.cb.watermarkcamera"})  # the watermark camera's R: the app's ids
    if os.path.isdir(R_DIR):
        shutil.rmtree(R_DIR)
    os.makedirs(R_DIR)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK]
    if os.path.isdir(RES):
        cmd += ["-S", RES]
    for d in res_libs:
        cmd += ["-S", os.path.join(d, "res")]
    cmd += ["-S", ids_dir]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["--extra-packages", ":".join(packages), "-J", R_DIR, "-F", APK]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        return result.returncode

    os.makedirs(os.path.dirname(TEST_CONFIG), exist_ok=True)
    with open(TEST_CONFIG, "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n"
                f"android_resource_apk={APK}\n"
                f"android_merged_assets={ASSETS}\n"
                "android_custom_package=com.example.tjhd\n")
    with open(stamp_file, "w") as f:
        f.write(key)
    return 0


if __name__ == "__main__":
    sys.exit(main())
