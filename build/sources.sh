#!/bin/bash
# TEMPORARY (goes with the left.out list in pom.xml): makes target/src, a view of src/main/java made
# of hard links (kotlinc does not follow linked folders), without the folders named in the arguments (paths relative to src/main/java). Both
# compilers read target/src, so a left-out folder is out of the Kotlin and the Java build alike.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/src
mkdir -p target/src
python3 - "$*" <<'PY'
import os, shutil, sys
src = os.path.abspath('src/main/java')
out = 'target/src'
left = {p.strip('/') for p in sys.argv[1].split()}
for p in left:
    if not os.path.exists(os.path.join(src, p)):
        sys.exit(f'left.out names {p}, which is not a folder of src/main/java')
def view(rel):
    for e in sorted(os.listdir(os.path.join(src, rel))):
        p = os.path.join(rel, e) if rel else e
        if p in left:
            continue
        if any(l.startswith(p + '/') for l in left):
            os.makedirs(os.path.join(out, p))
            view(p)
        elif os.path.isdir(os.path.join(src, p)):
            shutil.copytree(os.path.join(src, p), os.path.join(out, p), copy_function=os.link)
        else:
            os.link(os.path.join(src, p), os.path.join(out, p))
view('')
PY
