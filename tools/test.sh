#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric: installs Debian's aapt and framework
# resources where they are missing, then runs Maven (which fetches the libraries).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi
exec mvn -B -ntp test "$@"
