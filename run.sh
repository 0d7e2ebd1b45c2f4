#!/usr/bin/env bash
# Starts PelbeVio in MicroEmulator's window (240x320), with the social stand-in of stubs/ on this
# machine; the stand-in stops when the window closes.
set -e
cd "$(dirname "$0")"
PORT=${SOCIAL_PORT:-8765}
mvn -q package -DskipTests
mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/emulator.classpath
cat > target/pelbevio.jad <<JAD
MIDlet-1: PelbeVio,,pelbevio.PelbeVio
MIDlet-Name: PelbeVio
MIDlet-Vendor: PelbeVio
MIDlet-Version: 1.0.0
MIDlet-Jar-URL: pelbevio-1.0.0.jar
Social-Base-URL: http://127.0.0.1:$PORT/signin
Social-Feed-URL: http://127.0.0.1:$PORT/feed
JAD
java stubs/SocialService.java "$PORT" &
STUB=$!
trap 'kill $STUB 2>/dev/null' EXIT
java -cp "$(cat target/emulator.classpath)" org.microemu.app.Main --resizableDevice 240 320 \
    --propertiesjad target/pelbevio.jad -cp target/pelbevio-1.0.0.jar pelbevio.PelbeVio
