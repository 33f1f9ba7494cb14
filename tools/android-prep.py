#!/usr/bin/env python3
"""Maven generate-sources step (run from the project dir) after dependency:copy-dependencies put every AAR in target/aar/:
 1. extract each AAR to target/aar/<name>/; classes.jar + libs/*.jar -> target/classes (javac, kotlinc, surefire see it)
 2. make the AARs' res/ (written for aapt2) acceptable to Debian's aapt 1 + API-29 framework-res
 3. one aapt run: app res + all AAR res -> R.java for the app and every library package + target/resources.ap_"""
import glob, os, re, shutil, subprocess, sys, zipfile

T = 'target'
FW = '/usr/share/android-framework-res/framework-res.apk'   # Debian android-framework-res 10.0.0 = API 29
if not shutil.which('aapt') or not os.path.exists(FW):
    sys.exit('need Debian packages: apt-get install -y aapt android-framework-res')

# ---- 1. AARs -------------------------------------------------------------------------------------------------
res_dirs, pkgs = [], []
os.makedirs(f'{T}/classes', exist_ok=True)
for aar in sorted(glob.glob(f'{T}/aar/*.aar')):
    d = aar[:-4]
    shutil.rmtree(d, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(d)
    for jar in [f'{d}/classes.jar'] + sorted(glob.glob(f'{d}/libs/*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(f'{T}/classes')
    if os.path.isdir(f'{d}/res') and os.listdir(f'{d}/res'):
        res_dirs.append(f'{d}/res')
        pkgs.append(re.search(r'package="([^"]+)"', open(f'{d}/AndroidManifest.xml').read()).group(1))

# ---- 2. aapt2-isms -> aapt1 ----------------------------------------------------------------------------------
# 2a. resource dirs for API > 29 (values-v31, color-v31 use android:lStar, @android:color/system_*): drop them;
#     Robolectric (SDK 35) then uses the default resources
for d in glob.glob(f'{T}/aar/*/res/*-v*'):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(d)
files = glob.glob(f'{T}/aar/*/res/**/*.xml', recursive=True)
text = {f: open(f, encoding='utf-8').read() for f in files}
# 2b. <macro> (material >= 1.6): collect, drop, inline @macro/x references
macros = {}
for t in text.values():
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S):
        macros[m.group(1)] = m.group(2).strip()
def subst(s, depth=0):
    return s if depth > 10 else re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: subst(macros[m.group(1)], depth + 1), s)
def dedupe_styleable(m):
    # inside <declare-styleable>: android: attrs carrying format= (aapt1: "already defined"), duplicate attrs
    seen = set()
    def one(a):
        n = a.group(1)
        if n in seen or n == 'android:lStar':        # lStar: API 31, unknown to framework-res 29
            return ''
        seen.add(n)
        return f'<attr name="{n}"/>' if n.startswith('android:') else a.group(0)
    return re.sub(r'<attr [^>]*?name="([^"]+)"[^>]*?/>', one, m.group(0))
ids = set()
for f, t in text.items():
    o = t
    t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
    t = subst(t)
    # 2c. <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
    t = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', t)
    # 2d. <dimen>30%</dimen> (fraction) only allowed as <item type="dimen"> in aapt1
    t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
    t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe_styleable, t, flags=re.S)
    ids.update(re.findall(r'@\+?id/([A-Za-z0-9_.]+)', t))
    if t != o:
        open(f, 'w', encoding='utf-8').write(t)
# 2e. aapt2 accepts @id/x that is never declared with @+id/x; aapt1 does not: declare every id the libraries use
os.makedirs(f'{T}/aar-ids/res/values', exist_ok=True)
with open(f'{T}/aar-ids/res/values/ids.xml', 'w') as o:
    o.write('<resources>\n' + ''.join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')

# ---- 3. aapt ---------------------------------------------------------------------------------------------------
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', 'src/main/AndroidManifest.xml', '-I', FW, '-S', 'src/main/res']
for r in res_dirs + [f'{T}/aar-ids/res']:
    cmd += ['-S', r]
# io.rong.imkit: the chat stand-in's R (ShapeEditText reads R.attr through it)
cmd += ['--extra-packages', ':'.join(pkgs + ['io.rong.imkit']), '-J', f'{T}/generated-sources/r', '-F', f'{T}/resources.ap_']
os.makedirs(f'{T}/generated-sources/r', exist_ok=True)
open(f'{T}/aapt-command.txt', 'w').write(' '.join(cmd) + '\n')
subprocess.run(cmd, check=True)
# androidx.core reads R.styleable.ColorStateListItem_android_lStar (dropped in 2d): alias it to the app-namespace lStar
for f in glob.glob(f'{T}/generated-sources/r/**/R.java', recursive=True):
    t = open(f).read()
    t2 = re.sub(r'(public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)',
                r'\1\n        public static final int ColorStateListItem_android_lStar=\2;', t)
    if t2 != t:
        open(f, 'w').write(t2)

print(f'android-prep: {len(res_dirs)} AAR res dirs, {len(macros)} macros inlined, {len(ids)} ids declared')
