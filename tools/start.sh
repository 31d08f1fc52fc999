#!/usr/bin/env bash
# Starts the app under Robolectric against stubs/api-server and prints its screen (see README,
# "Start the app"): bash tools/start.sh [activity-class|deep-link-uri|intent-uri] [script-file] [maven args]
set -euo pipefail
cd "$(dirname "$0")/.."
target="${1:-}"
script="${2:-}"
if [ -n "$script" ]; then script="$(realpath "$script")"; fi
shift $(( $# > 2 ? 2 : $# ))
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  "-Dstart.target=$target" "-Dstart.script=$script" "$@"
