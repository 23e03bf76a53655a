#!/usr/bin/env bash
# The start command: builds the app and runs it under the host runner (stubs/host/HostRunner:
# Robolectric as the host, the backend stand-in stubs/server in the same JVM).
# usage: stubs/host/run.sh [steps-file]
# env: BUILD_DIR (default target), MVN_FLAGS (e.g. -o for offline).
set -euo pipefail
steps=""
[ $# -gt 0 ] && steps=$(realpath "$1")
cd "$(dirname "$0")/../.."
build=$(realpath -m "${BUILD_DIR:-target}")
mvn -q ${MVN_FLAGS:-} -Dbuild.dir="$build" compile dependency:build-classpath \
  -Dmdep.outputFile="$build/host-classpath.txt" -Dmdep.includeScope=test
cp="$build/classes:$build/test-classes:$(cat "$build/host-classpath.txt"):$build/aar/androidx.test.monitor/classes.jar"
# java.io is opened for Robolectric, which closes the file descriptors of files that providers serve.
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -Djdk.net.hosts.file="$build/backend-hosts" -Dhost.png="$build/host-screen.png" \
  -cp "$cp" host.HostRunner $steps
