#!/usr/bin/env bash
# Lays the app's sources out for the compilers: src/main/java and stubs/ (less stubs/server, which the tests
# compile), and src/test/java, without the files that build/excluded.txt keeps out of the build.
set -euo pipefail
base=$1 target=$2
out=$target/app-src
rm -rf "$out" "$target/kotlin-classes" "$target/classes" && mkdir -p "$out"
cp -r "$base/src/main/java/." "$out/"
if [ -d "$base/stubs" ]; then
  (cd "$base/stubs" && find . -path ./server -prune -o -type f \( -name '*.java' -o -name '*.kt' \) -print) \
    | while read -r f; do mkdir -p "$out/$(dirname "$f")"; cp "$base/stubs/$f" "$out/$f"; done
fi
rm -rf "$target/test-src" && mkdir -p "$target/test-src"
[ -d "$base/src/test/java" ] && cp -r "$base/src/test/java/." "$target/test-src/"
{ grep -v '^\s*\(#\|$\)' "$base/build/excluded.txt" || true; } | awk '{print $1}' \
  | sed -e "s#^src/main/java/#$out/#" -e "s#^src/test/java/#$target/test-src/#" \
  | while read -r f; do rm -f "$f"; done
