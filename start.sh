#!/usr/bin/env bash
# The start command: ./start.sh [--url URL] [STEP]...
# Builds if needed, starts the server stand-in (or uses URL), launches the app under Robolectric
# and prints the screen, then each STEP ("tap ID", "tap ID#N", "type ID TEXT", "back", "nav ID",
# "wait MS") and the screen after it.
set -euo pipefail
cd "$(dirname "$0")"
url=""
if [ "${1:-}" = "--url" ]; then url=$2; shift 2; fi
mkdir -p target
printf '%s\n' "$@" > target/start-steps
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.url="$url" \
  -DtrimStackTrace=false 2>&1 | grep -v '^\[Robolectric\] WARN: Android SDK 3[67]'
