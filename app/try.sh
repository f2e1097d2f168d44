#!/usr/bin/env bash
# try.sh PART [maven goal]: compiles the landed lists (sources/*.txt) with sources/PART.try in a
# build folder of the part's own (/tmp/build-PART), so that parts do not share target/.
# ALL=1 adds every app/sources/*.try, for parts whose files need each other.
# Errors go to /tmp/build-PART.log; the first ones are printed.
set -u
export MAVEN_OPTS=${MAVEN_OPTS:--Xmx2500m}
part=$1; goal=${2:-compile}
cd "$(dirname "$0")/.."
touch "app/sources/$part.try"
lists="*.txt,$part.try"; [ -n "${ALL:-}" ] && lists="*.txt,*.try"   # ALL=1: every part's .try too
mvn -B -q -o $goal -pl app -Dbuild.dir=/tmp/build-$part "-Dparts=$lists" > /tmp/build-$part.log 2>&1
rc=$?
grep -E '^e: |\[ERROR\] /' /tmp/build-$part.log | sed 's#file:///tmp/build-[a-z0-9]*/included-src/##; s#/tmp/build-[a-z0-9]*/included-src/##' | head -${LINES_SHOWN:-60}
echo "rc=$rc ($(grep -cE '^e: |\[ERROR\] /' /tmp/build-$part.log) errors; log /tmp/build-$part.log)"
exit $rc
