#!/usr/bin/env bash
# The start command: ./start.sh [--url URL] [--link URL | --push KEY=VALUE...] [STEP]...
# Builds if needed, starts the server stand-in (or uses URL), launches the app under Robolectric
# (from the splash, from a link, or from a push's notification) and prints the screen, then each
# STEP ("tap ID", "tap ID#N", "type ID TEXT", "back", "nav ID", "wait MS", "notification",
# "crash") and the screen after it.
set -euo pipefail
cd "$(dirname "$0")"
url=""
if [ "${1:-}" = "--url" ]; then url=$2; shift 2; fi
mkdir -p target
printf '%s\n' "$@" > target/start-steps
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.url="$url" \
  -DtrimStackTrace=false 2>&1 | grep -v -e '^\[Robolectric\] WARN: Android SDK 3[67]' -e '^Invalid ID 0x00000000\.$'
# (Robolectric's resources print "Invalid ID 0x00000000." for each drawable a layout gives as a
# plain colour, such as android:background="#FF5A5A5A": a note of theirs, not a fault.)
