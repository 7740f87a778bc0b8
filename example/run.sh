#!/usr/bin/env bash
# Starts the tile server stand-in on port 8765 and the example host on the sample settings file.
# Arguments are handed to the host, e.g. --read-only.
set -e
cd "$(dirname "$0")/.."
export JAVA_HOME=${JAVA_HOME:-$(ls -d /usr/lib/jvm/temurin-25* | head -n 1)}
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP=target/classes:$(cat target/classpath.txt)
"$JAVA_HOME/bin/java" -cp "$CP" tileserver.TileServer 8765 &
SERVER=$!
trap 'kill $SERVER' EXIT
"$JAVA_HOME/bin/java" -cp "$CP" host.ExampleHost "$@" example/data/geomap.properties
