#!/usr/bin/env python3
"""Build step that Maven runs before compiling (phase generate-sources).

1. Stages the sources: every file under src/main/java that the build list (build-excludes.txt,
   a path or folder under src/main/java a line, '#' starts a comment) does not leave out, and the
   stand-ins for outside code under stubs/<part>/src, are linked into target/build-src, which both
   compilers read.
2. Unpacks the AARs that maven-dependency-plugin copied to target/aars: each classes.jar (and
   libs/*.jar) into target/aar-classes, copied on into target/classes, so that both compilers and
   the tests see them; each res/ folder is kept for aapt.
3. Runs Debian's aapt over src/main/AndroidManifest.xml, src/main/res and the AARs' res/: R.java
   for nl.dralara and for every library package with resources (target/generated-sources/r,
   compiled into target/classes), and the resource APK that Robolectric loads (target/resources.ap_), named in
   com/android/tools/test_config.properties on the test class path.
"""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_ALL = sys.argv[1] if len(sys.argv) > 1 else None  # the framework jar that the tests run on


def stage_sources():
    src = os.path.join(root, 'src/main/java')
    out = os.path.join(target, 'build-src')
    shutil.rmtree(out, ignore_errors=True)
    excludes = []
    with open(os.path.join(root, 'build-excludes.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip().strip('/')
            if line:
                excludes.append(line)
    def left_out(rel):
        return any(rel == e or rel.startswith(e + '/') for e in excludes)
    count = 0
    for d, dirs, files in os.walk(src):
        rd = os.path.relpath(d, src)
        rd = '' if rd == '.' else rd + '/'
        dirs[:] = [x for x in dirs if not left_out(rd + x)]
        for name in files:
            rel = rd + name
            if left_out(rel) or not name.endswith(('.kt', '.java')):
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.join(src, rel), dst)
            count += 1
    # stand-ins for outside code that the app compiles against: stubs/<part>/src
    stubs = os.path.join(root, 'stubs')
    for part in sorted(os.listdir(stubs)) if os.path.isdir(stubs) else []:
        top = os.path.join(stubs, part, 'src')
        for d, _, files in os.walk(top):
            for name in files:
                if name.endswith(('.kt', '.java')):
                    rel = os.path.relpath(os.path.join(d, name), top)
                    dst = os.path.join(out, rel)
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    os.symlink(os.path.join(d, name), dst)
                    count += 1
    first = subprocess.run('git ls-tree -r --name-only $(git rev-list --max-parents=0 HEAD) src/main/java',
                           shell=True, cwd=root, capture_output=True, text=True).stdout.split()
    # a first-commit file counts when its own file is in the build, not a stand-in at the same path
    kept = sum(os.path.realpath(os.path.join(out, p[len('src/main/java/'):])) == os.path.realpath(os.path.join(src, p[len('src/main/java/'):]))
               for p in first)
    print(f'prepare: {count} source files in the build, {kept} of the first commit\'s {len(first)}')


def unpack_aars():
    aars = os.path.join(target, 'aars')
    classes = os.path.join(target, 'aar-classes')
    res_root = os.path.join(target, 'aar-res')
    shutil.rmtree(classes, ignore_errors=True)
    shutil.rmtree(res_root, ignore_errors=True)
    libs = []
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            names = z.namelist()
            for jar in [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]:
                with zipfile.ZipFile(z.open(jar)) as j:
                    for member in j.namelist():
                        if member.endswith('/'):
                            continue
                        dst = os.path.join(classes, member)
                        if member.startswith('META-INF/'):
                            if member.startswith('META-INF/services/'):
                                mode = 'ab'  # service lists of several jars add up
                            elif member.endswith('.kotlin_module'):
                                mode = 'wb'  # Kotlin reads every module file: keep each one
                                n = 1
                                while os.path.exists(dst):
                                    n += 1
                                    dst = os.path.join(classes, f'{member[:-14]}_{n}.kotlin_module')
                            else:
                                continue
                        else:
                            mode = 'wb'
                        os.makedirs(os.path.dirname(dst), exist_ok=True)
                        with open(dst, mode) as out:
                            out.write(j.read(member))
            package = None
            if 'AndroidManifest.xml' in names:
                m = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml'))
                package = m and m.group(1).decode()
            # aapt knows the framework up to API 29: leave out what is only for later versions,
            # but for Glance's layouts, which name no later attribute and are the only ones that
            # Glance uses on API 31 and later
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')
                   and (not re.search(r'-v(3\d|[4-9]\d)\b', n.split('/')[1])
                        or (package == 'androidx.glance.appwidget' and n.split('/')[1].startswith('layout-')))]
            if package and res:
                dst = os.path.join(res_root, name[:-4])
                for n in res:
                    z.extract(n, dst)
                libs.append((package, os.path.join(dst, 'res')))
    # a class that a stand-in under stubs/*/src replaces (ABS's Watson) stays out of target/classes
    stubs = os.path.join(root, 'stubs')
    replaced = {os.path.relpath(os.path.join(d, n), os.path.join(stubs, part, 'src'))[:-5]
                for part in os.listdir(stubs) for d, _, files in os.walk(os.path.join(stubs, part, 'src'))
                for n in files if n.endswith('.java')}
    shutil.copytree(classes, os.path.join(target, 'classes'), dirs_exist_ok=True,
                    ignore=lambda d, names: [n for n in names if n.endswith('.class') and os.path.relpath(
                        os.path.join(d, n.split('$')[0].removesuffix('.class')), classes) in replaced])
    # the old support library and ActionBarSherlock yield where AndroidX defines the same attribute
    legacy = ('android.support', 'android.arch', 'com.actionbarsherlock')
    return sorted(libs, key=lambda lib: lib[0].startswith(legacy))


def values_files(res):
    for d in sorted(os.listdir(res)):
        if d == 'values' or d.startswith('values-'):
            for name in sorted(os.listdir(os.path.join(res, d))):
                if name.endswith('.xml'):
                    yield os.path.join(res, d, name)


def declare_ids(res):
    """aapt (version 1) refuses an @id/ that a layout uses before the @+id/ that makes it:
    declare every id that the library's XML names in a values file of its own."""
    ids, declared = set(), set()
    for d, _, files in os.walk(res):
        for name in files:
            if name.endswith('.xml'):
                text = open(os.path.join(d, name), encoding='utf-8').read()
                ids |= set(re.findall(r'"@\+?id/([\w.]+)"', text))
                declared |= set(re.findall(r'<item type="id" name="([\w.]+)"', text))
    ids -= declared
    if ids:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'aapt_ids.xml'), 'w') as f:
            f.write('<resources>\n' + ''.join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')


def defined_resources(dirs):
    names = set()
    for res in dirs:
        for d in os.listdir(res):
            kind = d.split('-')[0]
            for name in os.listdir(os.path.join(res, d)):
                if kind != 'values':
                    names.add((kind, name.split('.')[0]))
                    continue
                for el in ET.parse(os.path.join(res, d, name)).getroot():
                    kind2 = el.get('type') if el.tag == 'item' else {'string-array': 'array', 'integer-array': 'array',
                                                                     'declare-styleable': 'styleable'}.get(el.tag, el.tag)
                    names.add((kind2, el.get('name', '').replace('.', '_')))
    return names


def drop_dangling_style_items(libs):
    """A library whose own dependencies aren't served may name a resource of theirs in a style:
    drop that one style item."""
    names = defined_resources([os.path.join(root, 'src/main/res')] + [r for _, r in libs])
    for _, res in libs:
        for path in values_files(res):
            tree = ET.parse(path)
            changed = False
            for style in tree.getroot().iter('style'):
                for item in list(style):
                    m = re.fullmatch(r'@(\w+)/([\w.]+)', (item.text or '').strip())
                    if m and (m.group(1), m.group(2).replace('.', '_')) not in names:
                        style.remove(item)
                        changed = True
            if changed:
                tree.write(path, encoding='utf-8', xml_declaration=True)


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/(\w+)', out))


def adapt_for_aapt(libs):
    """Rewrites the libraries' values in the forms that aapt (version 1) reads: <id> and a
    fraction <dimen> as <item>, <macro> inlined, one definition of each attribute."""
    defined = set()
    known = framework_attrs()
    later = {}  # styleable -> framework attributes newer than aapt's framework
    def define(attr, keep, parent):
        name = attr.get('name')
        if not (attr.get('format') or len(attr)):
            return False
        if (name in defined or name.startswith('android:')) and not keep:
            if parent.tag == 'resources':
                parent.remove(attr)
            else:
                attr.attrib.pop('format', None)
                for child in list(attr):
                    attr.remove(child)
            return True
        defined.add(name)
        return False
    for res, keep in [(os.path.join(root, 'src/main/res'), True)] + [(r, False) for _, r in libs]:
        macros = {}
        for path in values_files(res):
            tree = ET.parse(path)
            changed = False
            for el in list(tree.getroot()):
                if el.tag == 'id':
                    el.tag = 'item'
                    el.set('type', 'id')
                    changed = True
                elif el.tag == 'dimen' and (el.text or '').strip().endswith('%'):
                    el.tag = 'item'
                    el.set('type', 'dimen')
                    changed = True
                elif el.tag == 'macro':
                    macros[el.get('name')] = (el.text or '').strip()
                    tree.getroot().remove(el)
                    changed = True
                elif el.tag == 'attr':
                    changed |= define(el, keep, tree.getroot())
                elif el.tag == 'declare-styleable':
                    names = set()
                    for attr in list(el):
                        if attr.tag != 'attr':
                            continue
                        name = attr.get('name')
                        if name in names or (name.startswith('android:') and name[8:] not in known):
                            if name not in names:
                                later.setdefault(el.get('name'), set()).add(name[8:])
                            el.remove(attr)
                            changed = True
                        else:
                            names.add(name)
                            changed |= define(attr, keep, el)
            if changed and not keep:
                tree.write(path, encoding='utf-8', xml_declaration=True)
        if not keep:
            declare_ids(res)
        if macros:
            for d, _, files in os.walk(res):
                for name in files:
                    path = os.path.join(d, name)
                    if name.endswith('.xml'):
                        text = open(path, encoding='utf-8').read()
                        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
                        if new != text:
                            open(path, 'w', encoding='utf-8').write(new)
    return later


def add_later_attrs(later):
    """Puts the framework attributes that aapt's framework lacks back into the styleables of
    every R.java, with their ids from the framework jar that the tests run on, so that library
    code reading them finds its fields."""
    if not later or not ANDROID_ALL:
        return
    out = subprocess.run(['javap', '-constants', '-cp', ANDROID_ALL, 'android.R$attr'],
                         capture_output=True, text=True).stdout
    ids = {m.group(1): int(m.group(2)) for m in re.finditer(r'int (\w+) = (-?\d+);', out)}
    for d, _, files in os.walk(os.path.join(target, 'generated-sources/r')):
        for name in files:
            path = os.path.join(d, name)
            text = open(path).read()
            for styleable, attrs in later.items():
                s_name = styleable.replace('.', '_')
                if 'int[] %s = {' % s_name not in text:
                    continue
                m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % s_name, text)
                if not m:
                    continue
                # aapt writes a styleable's index fields right after its array
                end = text.find('public static final int[]', m.end())
                end = len(text) if end < 0 else end
                segment = text[m.end():end]
                values = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
                fields = {int(i): f for f, i in re.findall(r'public static final int (%s_\w+) = (\d+);' % s_name, segment)}
                entries = [(v, fields.get(i)) for i, v in enumerate(values)]
                entries += [(ids[a], f'{s_name}_android_{a}') for a in sorted(attrs) if a in ids]
                entries.sort()
                array = 'public static final int[] %s = {\n            %s\n        };' % (
                    s_name, ', '.join('0x%08x' % v for v, _ in entries))
                segment = re.sub(r'public static final int %s_\w+ = \d+;' % s_name, '', segment)
                segment = ''.join(f'\n        public static final int {f} = {i};' for i, (_, f) in enumerate(entries) if f) + segment
                text = text[:m.start()] + array + segment + text[end:]
            open(path, 'w').write(text)


def stage_app_res():
    """aapt (version 1) knows no res/navigation: the graphs go to aapt as xml resources of a staged
    copy of src/main/res (their @navigation/ references made @xml/), and add_navigation_class
    names them in R.navigation as well."""
    res = os.path.join(root, 'src/main/res')
    nav = os.path.join(res, 'navigation')
    if not os.path.isdir(nav):
        return res, []
    staged = os.path.join(target, 'app-res')
    shutil.rmtree(staged, ignore_errors=True)
    os.makedirs(os.path.join(staged, 'xml'))
    for d in os.listdir(res):
        if d not in ('navigation', 'xml'):
            os.symlink(os.path.join(res, d), os.path.join(staged, d))
    if os.path.isdir(os.path.join(res, 'xml')):
        shutil.copytree(os.path.join(res, 'xml'), os.path.join(staged, 'xml'), dirs_exist_ok=True)
    graphs = []
    for name in sorted(os.listdir(nav)):
        text = open(os.path.join(nav, name), encoding='utf-8').read()
        open(os.path.join(staged, 'xml', name), 'w', encoding='utf-8').write(text.replace('@navigation/', '@xml/'))
        graphs.append(name.split('.')[0])
    return staged, graphs


def add_navigation_class(graphs):
    if not graphs:
        return
    path = os.path.join(target, 'generated-sources/r/nl/dralara/R.java')
    text = open(path).read()
    ids = dict(re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);', text[text.index('public static final class xml {'):]))
    body = ''.join(f'        public static final int {g}={ids[g]};\n' for g in graphs)
    text = text.replace('public static final class xml {', 'public static final class navigation {\n' + body + '    }\n    public static final class xml {', 1)
    open(path, 'w').write(text)


def run_aapt(libs):
    gen = os.path.join(target, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, 'resources.ap_')
    app_res, graphs = stage_app_res()
    packages = sorted({p for p, _ in libs if p != 'nl.dralara'})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(root, 'src/main/AndroidManifest.xml'),
           '-I', FRAMEWORK, '-J', gen, '-F', apk,
           '-S', app_res]
    for _, res in libs:
        cmd += ['-S', res]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    assets = os.path.join(root, 'src/main/assets')  # the old generation's fonts
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('prepare: aapt failed')
    config = os.path.join(target, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write(f'android_resource_apk={apk}\nandroid_custom_package=nl.dralara\n')
    add_navigation_class(graphs)


def compile_r():
    """The R classes change only with the resources: compiled here once into target/classes,
    not with every build."""
    gen = os.path.join(target, 'generated-sources/r')
    out = os.path.join(target, 'r-classes')
    shutil.rmtree(out, ignore_errors=True)
    sources = [os.path.join(d, f) for d, _, files in os.walk(gen) for f in files]
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-d', out] + sources, check=True)
    shutil.copytree(out, os.path.join(target, 'classes'), dirs_exist_ok=True)
    # javac inlines the R constants: with new R classes every Java source compiles again
    shutil.rmtree(os.path.join(target, 'maven-status'), ignore_errors=True)


def stale_resources():
    """None while aapt's output stands (the manifest, src/main/res, the AARs and this script are as
    they were when it was made), else what records the inputs once it is made anew."""
    inputs = [os.path.join(root, 'src/main/AndroidManifest.xml'), os.path.abspath(__file__)]
    for top in (os.path.join(root, 'src/main/res'), os.path.join(target, 'aars')):
        for d, _, files in os.walk(top):
            inputs += [os.path.join(d, f) for f in files]
    stamp = ''.join(f'{p} {os.stat(p).st_mtime_ns} {os.stat(p).st_size}\n' for p in sorted(inputs))
    path = os.path.join(target, 'prepare.stamp')
    outputs = ['classes/androidx/core/app/ActivityCompat.class', 'classes/nl/dralara/R.class',
               'test-classes/com/android/tools/test_config.properties']
    if (os.path.exists(path) and open(path).read() == stamp
            and all(os.path.exists(os.path.join(target, o)) for o in outputs)):
        return None
    return lambda: open(path, 'w').write(stamp)


if __name__ == '__main__':
    stage_sources()
    write_stamp = stale_resources()
    if not write_stamp:
        sys.exit(0)
    libs = unpack_aars()
    later = adapt_for_aapt(libs)
    drop_dangling_style_items(libs)
    run_aapt(libs)
    add_later_attrs(later)
    compile_r()
    write_stamp()
