#!/bin/bash
# Builds the console and starts it with the stand-ins from stubs/, on a writable MCCBASE in
# target/mccbase. Arguments go to the JVM, e.g. -DNVDMVERSION=NVDM2.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package
bash stubs/assemble.sh target/mccbase
exec java -DMCCBASE="$PWD/target/mccbase" -DFNDUSER="${FNDUSER:-root}" "$@" -jar target/mcc-1.0.jar
