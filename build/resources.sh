#!/bin/bash
# Compiles the Android resources with Debian's aapt (v1): src/main/res with the res/ of the AARs that
# build/aar-classpath.sh laid out. Writes target/res/resources.ap_ (the resource package Robolectric
# loads, named with the merged manifest in com/android/tools/test_config.properties on the test
# class path) and, through build/rgen.py, the R classes into target/generated-sources/r.
# The ids that the code writes as numbers are pinned with <public type= name= id=/> in src/main/res.
# aapt v1 insists on attr being type 0x01, while the code's ids have anim at 0x7f01.... and attr at
# 0x7f04....: when such pins exist, a staged copy of res/ pins them with the two type bytes swapped,
# and build/swaptypes.py swaps them back in the built package (and R.txt) after aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || {
  echo "resources.sh: needs Debian's packages aapt and android-framework-res" >&2; exit 1; }
rm -rf target/res target/generated-sources/r target/generated-test-resources/robolectric
mkdir -p target/res/gen target/generated-sources/r target/generated-test-resources/robolectric/com/android/tools
rm -rf target/res/src-res && cp -r src/main/res target/res/src-res
SWAP=$(python3 - <<'PY'
import glob, re
swap = {'attr': ('0x7f04', '0x7f01'), 'anim': ('0x7f01', '0x7f04')}
found = False
for p in glob.glob('target/res/src-res/values*/*.xml'):
    s0 = open(p, encoding='utf-8').read()
    def fix(m):
        global found
        v = m.group(0)
        t = re.search(r'type="(\w+)"', v).group(1)
        if t in swap and swap[t][0] in v:
            found = True
            return v.replace(swap[t][0], swap[t][1])
        return v
    s = re.sub(r'<public\b[^>]*>', fix, s0)
    if s != s0:
        open(p, 'w', encoding='utf-8').write(s)
print('yes' if found else '')
PY
)
args=()
while read -r lib pkg; do
  [ -n "$lib" ] && args+=(-S "target/aar/res/$lib")
done < target/aar/libs.txt
# the assets (src/main/assets) go into the package too
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S target/res/src-res "${args[@]}" \
  -I $FRAMEWORK -J target/res/gen --output-text-symbols target/res -F target/res/built.ap_
if [ -n "$SWAP" ]; then
  python3 build/swaptypes.py target/res/built.ap_ target/res/resources.ap_ 1 4
  sed -i -E 's/0x7f01([0-9a-f]{4})/0x7fXX\1/g; s/0x7f04([0-9a-f]{4})/0x7f01\1/g; s/0x7fXX/0x7f04/g' target/res/R.txt
else
  mv target/res/built.ap_ target/res/resources.ap_
fi
python3 build/rgen.py target/res/R.txt target/aar target/generated-sources/r
cat > target/generated-test-resources/robolectric/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/res/resources.ap_
android_custom_package=vn.dalriza.sdk
PROPS
