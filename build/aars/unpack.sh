#!/usr/bin/env bash
# Unpacks every AAR copied to $1/aar-files: classes.jar and libs/*.jar into $1/classes, and
# res/, R.txt and AndroidManifest.xml into $1/aar/NAME/ for aapt. Also rewrites the few AAR
# resources that Debian's aapt 1 can't read, and writes the AARs' ids into one values file.
set -euo pipefail
target=$1
out=$target/aar
stamp=$out/.done
listing=$(ls "$target/aar-files" "$(dirname "$0")/unpack.sh" | md5sum)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$listing" ]; then
  exit 0
fi
rm -rf "$out" && mkdir -p "$out" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
  done
  rm -rf "$dir/classes.jar" "$dir/libs"
  if [ ! -d "$dir/res" ]; then continue; fi
  # aapt 1 reads no <id name="x"/> shorthand, and no format= on a re-declared android: attribute.
  { grep -rl '<id name=' "$dir/res" 2>/dev/null || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
  { grep -rlE '<attr format="[^"]*" name="android:' "$dir/res" 2>/dev/null || true; } | xargs -r sed -i -E 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g'
done
# Material's layouts name ids before they declare them: declare every AAR id up front.
mkdir -p "$out/_ids/res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  cat "$out"/*/R.txt 2>/dev/null | awk '$2=="id"{print $3}' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$out/_ids/res/values/aar_ids.xml"
echo "$listing" > "$stamp"
