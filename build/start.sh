#!/usr/bin/env bash
# The start command: builds the app, then runs it as a phone would (Robolectric, with the stand-in server of
# stubs/server on 127.0.0.1) and takes a user's actions, one a line, from FILE or from standard input.
# Usage: build/start.sh [FILE]   (actions: tap ID|TEXT, type ID TEXT, back, grant, deny, wait [MS], open CMD, shot FILE)
set -euo pipefail
cd "$(dirname "$0")/.."
actions=${1:-}
if [ -z "$actions" ]; then actions=$(mktemp); cat > "$actions"; fi
actions=$(realpath "$actions")
mvn -B -q test -Dtest=Phone -Dsurefire.failIfNoSpecifiedTests=false -Dphone.actions="$actions" \
  -Dsurefire.useFile=false -DtrimStackTrace=true 2>&1 | grep -v '^\[INFO\]\|^WARNING: \|^\[0m' || true
