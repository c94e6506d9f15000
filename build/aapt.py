#!/usr/bin/env python3
"""Resources for a build without the Android Gradle plugin, with Debian's aapt (version 1).

Usage: aapt.py BASEDIR TARGETDIR FRAMEWORK_RES_APK
- The AARs' res folders (unpacked by AarClasses.java into TARGETDIR/aar-res) are written for aapt2; what
  aapt 1 can't read is rewritten in place: <id> tags, <macro> values, attributes declared twice.
- aapt writes the app's R and the resource package TARGETDIR/resources.ap_ that Robolectric loads (binary
  resource mode); each library's R holds the symbols of its R.txt with the app's ids. javac compiles them
  into TARGETDIR/classes, before kotlinc.
- The app's BuildConfig (com.qxl.Client.BuildConfig, its version the manifest's) goes to TARGETDIR/generated-sources/buildconfig, a source root
  that kotlinc and javac compile with the app (its APP_ID is one of the app's own classes).
- TARGETDIR/test-classes/com/android/tools/test_config.properties tells Robolectric where those are.
"""
import os, re, shutil, subprocess, sys

base, target, framework = sys.argv[1:4]
aar_res = os.path.join(target, 'aar-res')
manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
app_res = os.path.join(base, 'src/main/res')
assets = os.path.join(base, 'src/main/assets')

ATTR = re.compile(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*?(/>|>)')
FORMAT = re.compile(r'\s+format="[^"]*"')


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+)', out))


def fix_library(root, defined):
    """Rewrites one library's res folder so that aapt 1 reads it: folders for API levels above the
    framework's are dropped, forward @id references become @+id, and newer framework attributes go."""
    for d in os.listdir(root):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(root, d))
    files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
    texts = {p: open(p, encoding='utf-8').read() for p in files}
    macros = {}
    for p, t in texts.items():
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
            macros[name] = value.strip()
    for p, t in texts.items():
        new = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', t)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        for _ in range(3):
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if m.group(1) in ANDROID_ATTRS else '', new)
        new = re.sub(r'\s*<attr name="android:(\w+)"\s*/>',
                     lambda m: m.group(0) if m.group(1) in ANDROID_ATTRS else '', new)
        new = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>',
                     lambda m: m.group(0) if m.group(1) in ANDROID_ATTRS else '', new)
        new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        if '/values' in p:
            new = dedupe_attrs(new, defined, root)
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != t:
            open(p, 'w', encoding='utf-8').write(new)


def dedupe_attrs(text, defined, lib):
    """Keeps one declaration of an attribute: a second one in a styleable, or a format already given by an
    earlier library, loses its format."""
    out, pos = [], 0
    for block in re.finditer(r'<declare-styleable\b[^>]*>(.*?)</declare-styleable>', text, re.S):
        out.append(text[pos:block.start(1)])
        seen, body, bpos, parts = set(), block.group(1), 0, []
        for a in ATTR.finditer(body):
            name, tag = a.group(1), a.group(0)
            parts.append(body[bpos:a.start()])
            if name in seen and tag.endswith('/>'):
                tag = ''
            elif ('format=' in tag and (name.startswith('android:') or (name in defined and defined[name] != lib))
                  and tag.endswith('/>')):
                tag = FORMAT.sub('', tag)
            seen.add(name)
            if 'format=' in tag or not tag.endswith('/>'):
                defined.setdefault(name, lib)
            parts.append(tag)
            bpos = a.end()
        parts.append(body[bpos:])
        out.append(''.join(parts))
        pos = block.end(1)
    out.append(text[pos:])
    return ''.join(out)


APP_PACKAGE = 'com.qxl.Client'
# packages whose R the app's own code imports: the same resources as the app's R
APP_R_ALIASES = ['ch.ricardo', 'ch.brivetro.digital', 'com.taltator.addapptr']


def write(root, pkg, text):
    d = os.path.join(root, pkg.replace('.', '/'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write(text)


def read_symbols(path):
    """R.txt lines such as 'int string app_name 0x7f0b0000' -> {(type, name): (java type, value)}."""
    out = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def library_r(pkg, rtxt, symbols):
    """A library's R as the Android Gradle plugin writes it: the symbols of its R.txt, with the app's ids. Its
    styleables are built anew from its R.txt: the framework attributes keep the ids that R.txt gives (some are newer
    than the framework aapt reads, such as android:lStar), the library's attributes take the app's ids, sorted."""
    types, arrays, children = {}, {}, {}
    for line in open(rtxt, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) != 4:
            continue
        if parts[1] == 'styleable':
            if parts[0] == 'int[]':
                arrays[parts[2]] = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', parts[3])]
            else:
                children.setdefault(parts[2], int(parts[3]))
            continue
        if (parts[1], parts[2]) in symbols:
            jtype, value = symbols[(parts[1], parts[2])]
            types.setdefault(parts[1], []).append('    public static final %s %s = %s;' % (jtype, parts[2], value))
    styleables = []
    for name, ids in sorted(arrays.items()):
        entries = []   # (attr id, child name)
        for child, index in children.items():
            if not child.startswith(name + '_') or index >= len(ids):
                continue
            attr = child[len(name) + 1:]
            if ids[index] != 0 and (attr.startswith('android_') or ids[index] < 0x7f000000):
                entries.append((ids[index], child))
            elif ('attr', attr) in symbols:
                entries.append((int(symbols[('attr', attr)][1], 16), child))
        # a child of a longer styleable name (Foo_Bar_x for Foo_Bar) also starts with Foo_: keep the longest owner
        entries = [(i, c) for i, c in entries if not any(
            o != name and o.startswith(name + '_') and c.startswith(o + '_') for o in arrays)]
        entries.sort()
        styleables.append('    public static final int[] %s = { %s };' % (name, ', '.join('0x%08x' % i for i, _ in entries)))
        styleables += ['    public static final int %s = %d;' % (c, k) for k, (_, c) in enumerate(entries)]
    if styleables:
        types['styleable'] = styleables
    body = ''.join('  public static final class %s {\n%s\n  }\n' % (t, '\n'.join(v)) for t, v in sorted(types.items()))
    return 'package %s;\n\npublic final class R {\n%s}\n' % (pkg, body)


BUILD_CONFIG = """package %s;

/** The build's settings, as the Android Gradle plugin writes them (build/aapt.py). */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "%s";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = %s;
  public static final String VERSION_NAME = "%s";
  public static final ch.ricardo.data.notifications.NotificationVersion APP_ID =
      ch.ricardo.data.notifications.NotificationVersion.APP_ID;
  public static final String ENVIRONMENT = "production";
  /** The backend's base URL: the system property api.endpoint, which the start and the tests set. */
  public static String API_ENDPOINT = System.getProperty("api.endpoint", "http://127.0.0.1:8089/m/");
}
""" % ((APP_PACKAGE, APP_PACKAGE) + tuple(re.search(r'android:%s="([^"]+)"' % a, open(manifest, encoding='utf-8').read())
                                   .group(1) for a in ('versionCode', 'versionName')))


def write_build_config():
    d = os.path.join(target, 'generated-sources/buildconfig', APP_PACKAGE.replace('.', '/'))
    os.makedirs(d, exist_ok=True)
    path = os.path.join(d, 'BuildConfig.java')
    if not os.path.exists(path) or open(path, encoding='utf-8').read() != BUILD_CONFIG:
        open(path, 'w', encoding='utf-8').write(BUILD_CONFIG)


def main():
    write_build_config()
    libs = sorted(d for d in os.listdir(aar_res) if os.path.isdir(os.path.join(aar_res, d, 'res'))) \
        if os.path.isdir(aar_res) else []
    stamp = os.path.join(aar_res, '.fixed')
    if not os.path.exists(stamp):
        global ANDROID_ATTRS
        ANDROID_ATTRS = framework_attrs()
        defined = {}
        for lib in reversed(libs):   # aapt reads the last -S folder first
            fix_library(os.path.join(aar_res, lib, 'res'), defined)
        open(stamp, 'w').close()
    packages = [l.split() for l in open(os.path.join(aar_res, 'packages.txt')).read().splitlines()] if libs else []
    r_src = os.path.join(target, 'generated-sources/r')
    shutil.rmtree(r_src, ignore_errors=True)
    os.makedirs(r_src)
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', framework, '-J', r_src, '--output-text-symbols', r_src, '-F', apk, '-S', app_res]
    for lib in libs:
        cmd += ['-S', os.path.join(aar_res, lib, 'res')]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    sys.stdout.write(r.stdout[-20000:])
    sys.stderr.write(r.stderr[-20000:])
    if r.returncode != 0:
        sys.exit('aapt failed')
    app_r = os.path.join(r_src, APP_PACKAGE.replace('.', '/'), 'R.java')
    app_text = open(app_r, encoding='utf-8').read()
    for pkg in APP_R_ALIASES:
        write(r_src, pkg, app_text.replace('package %s;' % APP_PACKAGE, 'package %s;' % pkg, 1))
    symbols = read_symbols(os.path.join(r_src, 'R.txt'))
    for name, pkg in packages:
        rtxt = os.path.join(aar_res, name, 'R.txt')
        if pkg not in APP_R_ALIASES + [APP_PACKAGE] and os.path.exists(rtxt):
            write(r_src, pkg, library_r(pkg, rtxt, symbols))
    sources = [os.path.join(d, f) for d, _, fs in os.walk(r_src) for f in fs if f.endswith('.java')]
    classes = os.path.join(target, 'classes')
    javac = os.path.join(os.environ['JAVA_HOME'], 'bin', 'javac') if os.environ.get('JAVA_HOME') else 'javac'
    r = subprocess.run([javac, '-nowarn', '-encoding', 'UTF-8', '-d', classes] + sources, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('javac of R failed')
    config = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.abspath(manifest))
        f.write('android_resource_apk=%s\n' % os.path.abspath(apk))
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % os.path.abspath(assets))
        f.write('android_custom_package=com.qxl.Client\n')


main()
