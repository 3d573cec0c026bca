#!/usr/bin/env bash
# Start command: builds the app, then runs it under Robolectric against the backend replacement
# (both in one JVM). Reads one action per line from standard input; see the README.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="${MAVEN_REPO:-$HOME/.m2/repository}" \
  --add-opens=java.base/java.io=ALL-UNNAMED -Xmx2g "$@" \
  -cp "target/test-classes:target/classes:target/aar/classes/compile:target/aar/classes/runtime:target/aar/classes/test:$(cat target/classpath.txt)" \
  com.eltalin.start.AppConsole
