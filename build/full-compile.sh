#!/usr/bin/env bash
# The full compile: the whole tree (src/main/java and stubs/), the left-out lists ignored,
# with kotlinc and then javac, past errors, into target/full-compile.log; then the errors per
# part. Usage: build/full-compile.sh [OUT]: with OUT (a folder), all output and the log go
# there instead, so that several can run at once.
set -uo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
out=${1:-$root/target}
mkdir -p "$out" && out=$(cd "$out" && pwd)
log=$out/full-compile.log
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx3g}"
if [ ! -d build/aars/target/aar ] || ! ls ~/.m2/repository/com/evsanor/magnoliabn2/aars/1.0/*.jar >/dev/null 2>&1; then
  mvn -B -q install -DskipTests -pl build/aars || exit 1
fi
cd build/app
app="-B -o -DbuildDir=$out/app"
# R (aapt) first, then the whole tree
mvn $app process-sources > "$out/full-compile.r.log" 2>&1 || { tail -40 "$out/full-compile.r.log"; exit 1; }
rm -rf "$out/app/included-src"
mvn $app -Pfull-compile kotlin:compile@full-kotlin > "$out/full-compile.kotlin.log" 2>&1
mvn $app -Pfull-compile compiler:compile@full-java > "$out/full-compile.java.log" 2>&1
rm -rf "$out/app/classes" "$out/app/maven-status" "$out/app/included-src"
cat "$out/full-compile.kotlin.log" "$out/full-compile.java.log" > "$log"
python3 "$root/../shared/progress.py" "$log" --names 15
