#!/usr/bin/env bash
# Builds the game's jar and starts its MIDlet in MicroEmulator's window at 240x320, with the stand-in score
# server (stubs/ScoreServer.java) beside it as the emulator's HTTP proxy; the server stops after.
set -e
cd "$(dirname "$0")"
PORT=${SCORE_PORT:-8080}
mvn -q package -DskipTests
mvn -q dependency:build-classpath -Dmdep.includeArtifactIds=microemulator -Dmdep.outputFile=target/emulator.classpath
java stubs/ScoreServer.java "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "$(cat target/emulator.classpath)" \
    org.microemu.app.Main --resizableDevice 240 320 --appclasspath target/nuclear-tag-team-1.0.jar NuclearTagTeam_N240_320
