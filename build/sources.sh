#!/usr/bin/env bash
# Lays the app's sources out for the compilers: src/main/java and stubs/ (less stubs/server, which the tests
# compile), without the files that build/excluded.txt keeps out of the build.
set -euo pipefail
base=$1 target=$2
out=$target/app-src
rm -rf "$out" "$target/kotlin-classes" "$target/classes" && mkdir -p "$out"
cp -r "$base/src/main/java/." "$out/"
if [ -d "$base/stubs" ]; then
  (cd "$base/stubs" && find . -path ./server -prune -o -type f \( -name '*.java' -o -name '*.kt' \) -print) \
    | while read -r f; do mkdir -p "$out/$(dirname "$f")"; cp "$base/stubs/$f" "$out/$f"; done
fi
{ grep -v '^\s*\(#\|$\)' "$base/build/excluded.txt" || true; } | awk '{print $1}' | sed 's#^src/main/java/##' \
  | while read -r f; do rm -f "$out/$f"; done
