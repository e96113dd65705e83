#!/usr/bin/env python3
"""Build step run by Maven (phase initialize), after copy-dependencies has put the AARs in target/aar.

1. Unpacks each AAR; its classes.jar and libs/*.jar go into target/classes (main) or target/test-classes.
2. Rewrites the AAPT2-only syntax of the libraries' res (copies under target/, never src) for Debian's aapt v1.
3. Builds the framework shim apk (src/main/aapt-shim: API 35 resources that the API 29 framework-res lacks).
4. Runs aapt: R.java for the app and every library package, and the resource apk Robolectric loads.
5. Writes com/android/tools/test_config.properties for Robolectric.
"""
import argparse
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'weldero.zalsafen'


def unpack(aar, work, classes_dir):
    if os.path.isdir(work):
        shutil.rmtree(work)
    with zipfile.ZipFile(aar) as z:
        z.extractall(work)
    jars = [os.path.join(work, 'classes.jar')] + glob.glob(os.path.join(work, 'libs', '*.jar'))
    for jar in jars:
        if not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for info in z.infolist():
                name = info.filename
                if info.is_dir() or name.endswith('module-info.class') or name == 'META-INF/MANIFEST.MF':
                    continue
                z.extract(info, classes_dir)


def rewrite_library_res(res):
    """aapt v1 cannot read these AAPT2 forms; each is rewritten to its aapt v1 equivalent."""
    macros = {}
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()
    for _ in range(5):  # macros that point at macros
        for name, value in macros.items():
            m = re.fullmatch(r'@macro/(\S+)', value)
            if m and m.group(1) in macros:
                macros[name] = macros[m.group(1)]
    for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        text = open(path, encoding='utf-8').read()
        new = text
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<font\s+name="([^"]+)">([^<]*)</font>', r'<item type="font" name="\1">\2</item>', new)
            new = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', new)
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', new)
            new = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>',
                         r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        if macros and '@macro/' in new:
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def declared_ids(res_dirs):
    ids = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
            if os.path.basename(os.path.dirname(path)).startswith('values'):
                continue
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(path, encoding='utf-8').read()))
    return ids


def manifest_package(work):
    path = os.path.join(work, 'AndroidManifest.xml')
    if not os.path.exists(path):
        return None
    m = re.search(r'package="([^"]+)"', open(path, encoding='utf-8').read())
    return m.group(1) if m else None


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--basedir', required=True)
    ap.add_argument('--target', required=True)
    a = ap.parse_args()
    base, target = a.basedir, a.target
    shutil.rmtree(os.path.join(target, 'compile-src'), ignore_errors=True)

    lib_res, packages = [], []
    for kind, classes in (('main', 'classes'), ('test', 'test-classes')):
        classes_dir = os.path.join(target, classes)
        os.makedirs(classes_dir, exist_ok=True)
        for aar in sorted(glob.glob(os.path.join(target, 'aar', kind, '*.aar'))):
            work = os.path.join(target, 'aar-work', kind, os.path.basename(aar)[:-4])
            unpack(aar, work, classes_dir)
            if kind != 'main':
                continue
            res = os.path.join(work, 'res')
            if os.path.isdir(res) and os.listdir(res):
                rewrite_library_res(res)
                lib_res.append(res)
            rtxt = os.path.join(work, 'R.txt')
            pkg = manifest_package(work)
            if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and pkg not in packages:
                packages.append(pkg)

    app_res = os.path.join(base, 'src', 'main', 'res')
    ids_res = os.path.join(target, 'aar-work', 'generated-ids', 'res')
    os.makedirs(os.path.join(ids_res, 'values'), exist_ok=True)
    ids = declared_ids([app_res] + lib_res)
    with open(os.path.join(ids_res, 'values', 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids))
        f.write('</resources>\n')

    aapt_dir = os.path.join(target, 'aapt')
    gen = os.path.join(target, 'generated-sources', 'aapt')
    os.makedirs(aapt_dir, exist_ok=True)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    shim = os.path.join(base, 'src', 'main', 'aapt-shim')
    shim_apk = os.path.join(aapt_dir, 'framework-shim.apk')
    subprocess.run(['aapt', 'package', '-f', '-x', '-M', os.path.join(shim, 'AndroidManifest.xml'),
                    '-S', os.path.join(shim, 'res'), '-F', shim_apk], check=True)

    # The app and these packages ('app' and 'res' too, where the tree imports app.R or res.R) get an R class.
    extra = [p for p in packages if p != APP_PACKAGE] + ['app', 'res']
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
           '-I', FRAMEWORK, '-I', shim_apk, '-J', gen, '-F', os.path.join(aapt_dir, 'resources.ap_'),
           '--min-sdk-version', '21', '--target-sdk-version', '34']
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    for res in lib_res:
        cmd += ['-S', res]
    cmd += ['-S', ids_res]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['--extra-packages', ':'.join(extra)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    noise = re.compile(r'Package not found for resource #0101|nothing matches overlay file|^\s*$|ResourceType W|'
                       r'warning: string .* has no default translation|Found \d+ custom asset file')
    for line in (result.stdout + result.stderr).splitlines():
        if not noise.search(line):
            print(line)
    if result.returncode != 0:
        sys.exit('aapt failed')

    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={os.path.join(base, "src", "main", "AndroidManifest.xml")}\n')
        f.write(f'android_resource_apk={os.path.join(aapt_dir, "resources.ap_")}\n')
        f.write(f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main()
