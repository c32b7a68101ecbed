#!/usr/bin/env bash
# Lays out the sources the build compiles (src/main/java and stubs/, less the paths in
# build/excluded-sources.txt), unpacks the AARs onto the class path and makes R with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/src && mkdir -p $T/src $T/classes $T/test-classes $T/aar $T/generated-sources/r

grep -v -e '^#' -e '^\s*$' build/excluded-sources.txt > $T/excluded.txt || true
find src/main/java $(ls -d stubs 2>/dev/null) -type f \( -name '*.java' -o -name '*.kt' \) | sort |
  awk 'NR==FNR { ex[++n] = $0; next }
       { for (i = 1; i <= n; i++) if (index($0, ex[i]) == 1) next; print }' $T/excluded.txt - > $T/sources.txt
while read -r f; do
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$T/src/$(dirname "$rel")"
  cp "$f" "$T/src/$rel"
done < $T/sources.txt

# the native stand-in of lib dbsecret (stubs/native), loaded through -Djava.library.path
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
mkdir -p $T/native
gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o $T/native/libdbsecret.so stubs/native/dbsecret.c
gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -o $T/native/libMychTools.so stubs/native/MychTools.c

res_args=(); packages=()
unpack() { # unpack AARs of $1 into target/aar and their classes into $2
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then mkdir -p "$d" && unzip -qo "$a" -d "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    if [ "$2" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/resources.ap_
