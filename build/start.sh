#!/usr/bin/env bash
# The start command: builds the app, then runs it as a phone would (Robolectric, with the stand-in server of
# stubs/server on 127.0.0.1) and takes a user's actions, one a line, from FILE or from standard input.
# Usage: build/start.sh [FILE]   (actions: tap ID|TEXT|ID#N, type ID TEXT, send ID, back, swipe, scroll TEXT, grant, deny, wait [MS],
#   open CMD, link URI, push TITLE|TEXT|CMD, call ring|offhook|idle, locate LAT,LNG, shot FILE)
# Prints what the screen shows after each action; the whole log (with the app's log, as logcat would show it) is kept in target/start.log.
set -uo pipefail
cd "$(dirname "$0")/.."
actions=${1:-}
if [ -z "$actions" ]; then actions=$(mktemp); cat > "$actions"; fi
actions=$(realpath "$actions")
mkdir -p target
mvn -B test -Dtest=Phone -Dsurefire.failIfNoSpecifiedTests=false -Dphone.actions="$actions" -Drobolectric.logging=stdout > target/start.log 2>&1
rc=$?
grep -E '^(> |activity: |  (texts|dialog|toast|asks permissions): |!! |\?\? )' target/start.log
[ $rc -eq 0 ] || { echo "(the run failed: see target/start.log)"; grep -E 'ERROR|Exception' target/start.log | head -20; }
exit $rc
