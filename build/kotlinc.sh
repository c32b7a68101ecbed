#!/usr/bin/env bash
# Compiles the Kotlin sources with the Kotlin Android Extensions plugin into target/kotlin-classes,
# then copies them into target/classes for javac. Args: compiler class path, compile class path, plugin jar.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/kotlin-classes && mkdir -p $T/kotlin-classes
grep -q '\.kt$' $T/sources.txt || exit 0
if ! java -Xmx3g -cp "$1" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -no-stdlib -no-reflect -jvm-target 1.8 -Xskip-metadata-version-check -nowarn \
    -Xplugin="$3" \
    -P plugin:org.jetbrains.kotlin.android:package=com.dalsaria.education \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
    -classpath "$2" -d $T/kotlin-classes $T/src $T/generated-sources/r > $T/kotlinc.log 2>&1; then
  grep -E '^(e|error):|error:' $T/kotlinc.log | head -300 >&2
  echo "kotlinc failed: $(grep -c 'error:' $T/kotlinc.log) errors, see $T/kotlinc.log" >&2
  exit 1
fi
cp -r $T/kotlin-classes/. $T/classes/
