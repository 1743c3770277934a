#!/usr/bin/env python3
"""The part of Android's build that Maven lacks, run from the project's root in generate-sources.

Unpacks the AARs that the dependency plugin copied (target/aar for the app, target/aar-test for
Robolectric's own) into the class paths, merges their resources with src/main/res through Debian's
aapt into target/resources.ap_, the resources apk that Robolectric loads, and writes the R classes
of the libraries. The committed R classes (com.lorratix.app, androidx.recyclerview) stay the ones
the code uses: res/values/public.xml is generated from them, so every resource keeps their id.
"""
import glob, io, os, re, shutil, subprocess, zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
COMMITTED_R = ["src/main/java/com/lorratix/app/R.java", "src/main/java/androidx/recyclerview/R.java"]
# aapt's main R goes to material's package, so that it writes over neither committed R class.
MAIN_R_PACKAGE = "com.google.android.material"


def unpack(aar, classes):
    """Puts the AAR's jars into classes and its res/ into target/res.

    Returns the res directory, the package, and whether the package's classes read its own R."""
    res = f"{TARGET}/res/{os.path.basename(aar)[:-4]}"
    with zipfile.ZipFile(aar) as z:
        package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
        own_r = package.replace(".", "/").encode() + b"/R$"
        reads_r = False
        for entry in z.namelist():
            if entry == "classes.jar" or re.fullmatch(r"libs/[^/]+\.jar", entry):
                jar = zipfile.ZipFile(io.BytesIO(z.read(entry)))
                jar.extractall(classes)
                reads_r = reads_r or any(own_r in jar.read(n) for n in jar.namelist() if n.endswith(".class"))
            elif entry.startswith("res/") and not entry.endswith("/"):
                z.extract(entry, res)
    return f"{res}/res", package, reads_r


def sanitize(res):
    """Rewrites what aapt v1 can't read in a library's resources."""
    for folder in glob.glob(f"{res}/*"):
        version = re.search(r"-v(\d+)$", folder)
        if version and int(version.group(1)) >= 30:
            shutil.rmtree(folder)
    for path in glob.glob(f"{res}/values*/*.xml"):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        text = re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', text)
        # A percent dimen is a fraction to aapt v1: its uses take the value itself.
        for name, value in re.findall(r'<dimen name="([^"]+)">([^<]*%)</dimen>', text):
            text = text.replace(f'<dimen name="{name}">{value}</dimen>', "")
            text = text.replace(f">@dimen/{name}<", f">{value}<")
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def resource_names(res_dirs):
    """(type, name with dots as underscores) -> name, for every resource the directories hold."""
    names = {}
    for res in res_dirs:
        for path in glob.glob(f"{res}/*/*"):
            kind = os.path.basename(os.path.dirname(path)).split("-")[0]
            with open(path, encoding="utf-8", errors="replace") as f:
                text = f.read() if path.endswith(".xml") else ""
            for name in re.findall(r"@\+?id/([\w.]+)", text):
                names[("id", name.replace(".", "_"))] = name
            if kind != "values":
                name = os.path.basename(path).split(".")[0]
                names[(kind, name)] = name
                continue
            for tag, attrs in re.findall(r"<([\w-]+)((?:\s+[\w:]+=\"[^\"]*\")+)\s*/?>", text):
                name = re.search(r'\bname="([^"]+)"', attrs)
                kind = re.search(r'\btype="([^"]+)"', attrs) if tag == "item" else None
                if name and not name.group(1).startswith("android:"):
                    kind = kind.group(1) if kind else tag
                    names[(kind, name.group(1).replace(".", "_"))] = name.group(1)
    return names


def generated_values(res_dirs):
    """ids.xml declares every id that is used, public.xml pins the committed R ids that exist."""
    names = resource_names(res_dirs)
    ids = sorted(name for (kind, _), name in names.items() if kind == "id")
    public = []
    for path in COMMITTED_R:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        for kind, body in re.findall(r"static final class (\w+) \{(.*?)\n    \}", text, re.S):
            for field, value in re.findall(r"public static int (\w+) = (\d+);", body):
                if kind != "styleable" and (kind, field) in names:
                    public.append(f'    <public type="{kind}" name="{names[(kind, field)]}" id="0x{int(value):08x}"/>')
    values = f"{TARGET}/res/generated/values"
    os.makedirs(values, exist_ok=True)
    with open(f"{values}/ids.xml", "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "".join(f'    <item type="id" name="{i}"/>\n' for i in ids) + "</resources>\n")
    with open(f"{values}/public.xml", "w", encoding="utf-8") as f:
        f.write("<resources>\n" + "\n".join(public) + "\n</resources>\n")
    return os.path.dirname(values)


def main():
    shutil.rmtree(f"{TARGET}/res", ignore_errors=True)
    for aar in sorted(glob.glob(f"{TARGET}/aar-test/*.aar")):
        unpack(aar, f"{TARGET}/test-classes")
    libraries, packages = [], []
    for aar in sorted(glob.glob(f"{TARGET}/aar/*.aar")):
        res, package, reads_r = unpack(aar, f"{TARGET}/classes")
        if os.path.isdir(res):
            sanitize(res)
            libraries.append(res)
        # Only the packages whose classes read their own R get one.
        if reads_r and package not in (MAIN_R_PACKAGE, "androidx.recyclerview"):
            packages.append(package)
    res_dirs = ["src/main/res"] + libraries
    generated = generated_values(res_dirs)
    os.makedirs(f"{TARGET}/generated-sources/r", exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
               "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK,
               "-J", f"{TARGET}/generated-sources/r", "--custom-package", MAIN_R_PACKAGE,
               "--extra-packages", ":".join(packages), "-F", f"{TARGET}/resources.ap_"]
    for res in ["src/main/res", generated] + libraries:
        command += ["-S", res]
    subprocess.run(command, check=True)


if __name__ == "__main__":
    main()
