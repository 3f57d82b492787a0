#!/bin/bash
# Puts the Android libraries (AARs) that build/aars.xml names, with their tree, on the build's class
# path, and lays out their resources for build/resources.sh. Maven itself puts no AAR on a class
# path, and many POMs name AARs with type jar, which cannot resolve; so the tree of aars.xml is
# collected (POMs only), flattened to one version per group:artifact, and each file is fetched with
# its real packaging. Kotlin's own artifacts and anything pom.xml resolves are left out, so the
# pom's versions are the only ones.
# Writes: target/classes (the classes of every AAR and of the tree's jars), target/aar/res/<lib>
# (each AAR's res/, made digestible by aapt v1), target/aar/libs.txt ("<lib> <package>" for each
# AAR with resources; its R.txt beside the res/). Skipped while target/aar/stamp is current.
set -euo pipefail
cd "$(dirname "$0")/.."
DEP=org.apache.maven.plugins:maven-dependency-plugin:3.6.1
W=target/aar
STAMP=$(cat build/aars.xml build/aar-classpath.sh build/aar_res_fixups.py pom.xml | sha1sum | cut -c1-40)
if [ -f $W/stamp ] && [ "$(cat $W/stamp)" = "$STAMP" ] && [ -d target/classes/androidx ]; then
  exit 0
fi
# a new library set starts from empty classes: old libraries must not shadow the new ones
rm -rf $W target/classes
mkdir -p $W target/classes
# 1. collect the tree of the AAR list (no artifact files needed), and what pom.xml itself resolves
mvn -q -B -f build/aars.xml $DEP:tree -DoutputType=text -DoutputFile="$PWD/$W/tree.txt"
mvn -q -B -f pom.xml $DEP:list -DoutputFile="$PWD/$W/main.txt"
# 2. flatten: one version per group:artifact, packaging from each POM; write a flat pom
python3 - <<'PY'
import re, os
home = os.path.expanduser('~/.m2/repository')
declared = set(re.findall(r'^\s+([\w.\-]+):([\w.\-]+):jar:', open('target/aar/main.txt').read(), re.M))
def vkey(v):
    return [(0, int(x)) if x.isdigit() else (1, x) for x in re.split(r'[.\-]', v)]
best = {}
for line in open('target/aar/tree.txt'):
    m = re.search(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle)(?::[\w.\-]+)?:([\w.\-]+):(compile|runtime|provided|system)', line)
    if not m:
        continue
    g, a, t, v, s = m.groups()
    # com.android.support: pre-androidx names that old libraries ask for; their androidx
    # successors are in the tree, and the sources import none of them
    if g.startswith('org.jetbrains.kotlin') or (g, a) in declared or g == 'com.android.support':
        continue
    if (g, a) not in best or vkey(v) > vkey(best[(g, a)]):
        best[(g, a)] = v
deps = []
for (g, a), v in sorted(best.items()):
    pom = f"{home}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
    pk = 'jar'
    try:
        m = re.search(r'<packaging>\s*([\w\-]+)\s*</packaging>', open(pom).read())
        if m: pk = m.group(1)
    except FileNotFoundError:
        pass
    if pk == 'pom':
        continue
    t = 'aar' if pk == 'aar' else 'jar'
    deps.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{t}</type>'
                '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
open('target/aar/pom.xml', 'w').write(
    '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
    '<groupId>local.aar</groupId><artifactId>flat</artifactId><version>1</version><packaging>pom</packaging>'
    '<dependencies>' + '\n'.join(deps) + '</dependencies></project>')
PY
# 3. fetch them
mvn -q -B -f $W/pom.xml $DEP:copy-dependencies -DoutputDirectory="$PWD/$W/files" -Dmdep.prependGroupId=true
# 4. unpack classes and resources
python3 - <<'PY'
import zipfile, glob, io, os, re
out = 'target/classes'
seen = set()
# javac 17 refuses class files newer than 61 (Java 17); eu.davidea flexible-adapter 5.1.0 and
# flexible-adapter-ui 1.0.0 (the only versions served) are Java 21 (65) while using nothing that
# 17 cannot run, so their major version is lowered to 61.
def add(jarbytes):
    with zipfile.ZipFile(io.BytesIO(jarbytes)) as j:
        for e in j.infolist():
            name = e.filename
            if e.is_dir() or name.startswith('META-INF/') and not name.endswith('.kotlin_module') \
                    and not name.startswith('META-INF/services/'):
                continue
            if name in seen:
                continue
            seen.add(name)
            data = j.read(e.filename)
            if name.endswith('.class') and data[:4] == b'\xca\xfe\xba\xbe' and int.from_bytes(data[6:8], 'big') > 61:
                data = data[:6] + (61).to_bytes(2, 'big') + data[8:]
            path = os.path.join(out, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(data)
libs = []
for f in sorted(glob.glob('target/aar/files/*')):
    base = os.path.basename(f).rsplit('.', 1)[0]
    if f.endswith('.jar'):
        add(open(f, 'rb').read())
        continue
    with zipfile.ZipFile(f) as z:
        names = z.namelist()
        for n in names:
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                add(z.read(n))
        if any(n.startswith('res/') and not n.endswith('/') for n in names):
            pkg = re.search(rb'package="([\w.]+)"', z.read('AndroidManifest.xml')).group(1).decode()
            d = f'target/aar/res/{base}'
            for n in names:
                if n.startswith('res/') and not n.endswith('/'):
                    p = os.path.join(d, n[4:])
                    os.makedirs(os.path.dirname(p), exist_ok=True)
                    open(p, 'wb').write(z.read(n))
            open(d + '.R.txt', 'wb').write(z.read('R.txt') if 'R.txt' in names else b'')
            libs.append(f'{base} {pkg}')
open('target/aar/libs.txt', 'w').write('\n'.join(libs) + '\n')
print(f'AAR class path: {len(seen)} entries; {len(libs)} AARs with resources')
PY
python3 build/aar_res_fixups.py $W/res/*/
echo "$STAMP" > $W/stamp
