#!/bin/bash
# Compiles the Android resources with Debian's aapt (v1): src/main/res with the res/ of the AARs that
# build/aar-classpath.sh laid out. Writes target/res/resources.ap_ (the resource package Robolectric
# loads, named with the merged manifest in com/android/tools/test_config.properties on the test
# class path) and, through build/rgen.py, the R classes into target/generated-sources/r.
# The ids that the code writes as numbers are pinned in src/main/res/values/public.xml.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || {
  echo "resources.sh: needs Debian's packages aapt and android-framework-res" >&2; exit 1; }
rm -rf target/res target/generated-sources/r target/generated-test-resources/robolectric
mkdir -p target/res/gen target/generated-sources/r target/generated-test-resources/robolectric/com/android/tools
args=()
while read -r lib pkg; do
  [ -n "$lib" ] && args+=(-S "target/aar/res/$lib")
done < target/aar/libs.txt
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I $FRAMEWORK -J target/res/gen --output-text-symbols target/res -F target/res/resources.ap_
python3 build/rgen.py target/res/R.txt target/aar target/generated-sources/r
cat > target/generated-test-resources/robolectric/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/res/resources.ap_
android_custom_package=vn.dalriza.sdk
PROPS
