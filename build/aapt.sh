#!/usr/bin/env bash
# Compiles the app's res with the AARs' res through Debian's aapt: R.java for the app package,
# an R for each library package (from the AAR's R.txt, with the app's ids), and the resource
# package and manifest that Robolectric loads (com/android/tools/test_config.properties).
set -euo pipefail
target=$(cd "$1" && pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$root/build/aars/target/aar
gen=$target/generated-sources/r
pkg=com.evsanor.magnoliabn2.android
server=${2:-}
stamp=$target/aapt.stamp
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$server" ] && [ -z "$(find "$root/src/main/res" "$root/src/main/AndroidManifest.xml" "$aars/.done" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf "$gen" && mkdir -p "$gen"
args=()
# A second argument is the service URL this build points at (the server stand-in): it overrides
# R.string.server_path.
if [ -n "$server" ]; then
  mkdir -p "$target/server-res/values"
  printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    <string name="server_path">%s</string>\n</resources>\n' "$server" > "$target/server-res/values/server.xml"
  args+=(-S "$target/server-res")
fi
args+=(-S "$root/src/main/res")
for dir in "$aars"/*/res; do args+=(-S "$dir"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${args[@]}" -J "$gen" -F "$target/resources.ap_"
python3 "$root/build/library-r.py" "$gen" "$pkg" "$aars"
props=$target/generated-test-resources/com/android/tools
mkdir -p "$props"
cat > "$props/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS
printf %s "$server" > "$stamp"
