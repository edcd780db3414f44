#!/usr/bin/env bash
# Compiles every source file (build-excludes.txt ignored) and lists the errors per file.
# Usage: tools/errors.sh [NAME]   -> build dir target-NAME (default: target-all)
# Writes target-NAME/errors.txt ("path:line:col message", paths under src/main/java or stubs/),
# and target-NAME/errors-per-file.txt (count and path). Java files are checked by a javac pass
# whose "cannot find symbol" errors on names that Kotlin sources declare are dropped.
set -u
cd "$(dirname "$0")/.."
name=${1:-all}
B=$PWD/target-$name
mkdir -p "$B"
# at most 3 full compiles at once (memory)
slot=""
while [ -z "$slot" ]; do
  for i in 1 2 3; do
    exec {fd}>/tmp/parental-compile-slot-$i
    if flock -n $fd; then slot=$i; break; fi
    exec {fd}>&-
  done
  [ -z "$slot" ] && sleep 5
done
export MAVEN_OPTS="${MAVEN_OPTS:-} -Xmx5g"
mvn -B -o compile -Dall=true -DbuildDir="$B" > "$B/mvn.log" 2>&1
grep -E '^\[ERROR\] file://' "$B/mvn.log" | sed -E "s#^\[ERROR\] file://##; s#$B/generated-sources/filtered-java/#src/main/java/#; s#$B/generated-sources/filtered-stubs/#stubs/#; s#^$PWD/##" | sort -u > "$B/kotlin-errors.txt"
if [ ! -s "$B/android/jars.txt" ]; then
  mvn -B -o -q dependency:build-classpath -DincludeTypes=jar -Dmdep.outputFile="$B/android/jars.txt" -DbuildDir="$B" > /dev/null 2>&1
fi
find "$B/generated-sources/filtered-java" "$B/generated-sources/filtered-stubs" "$B/generated-sources/aapt" -name '*.java' > "$B/java-files.txt" 2>/dev/null
rm -rf "$B/javac-out"; mkdir -p "$B/javac-out"
javac -d "$B/javac-out" -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 \
  -cp "$B/classes:$(cat "$B/android/jars.txt")" @"$B/java-files.txt" > "$B/javac.log" 2>&1
python3 tools/java_errors.py "$B" "$PWD" > "$B/java-errors.txt"
cat "$B/kotlin-errors.txt" "$B/java-errors.txt" > "$B/errors.txt"
cut -d: -f1 "$B/errors.txt" | sort | uniq -c | sort -rn > "$B/errors-per-file.txt"
echo "$(wc -l < "$B/errors.txt") errors in $(wc -l < "$B/errors-per-file.txt") files: $B/errors.txt"
if grep -q "BUILD SUCCESS" "$B/mvn.log"; then echo "Kotlin and Java compile (all files)"; fi
