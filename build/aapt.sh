#!/usr/bin/env bash
# Unpacks the AARs, makes their res readable by Debian's aapt v1, and runs aapt once for the app and every
# library package: R.java files into target/generated-sources/r, the resource apk Robolectric loads (with
# src/main/assets) into target/android/resources.ap_, and the AAR classes (and libs/*.jar) into target/classes.
set -euo pipefail
base=$1 target=$2
aars=$target/aars/main
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/android" "$target/classes"
res_args=(-S "$base/src/main/res")
pkgs=()
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr) format="[^"]*" (name="android:[^"]*")#\1 \2#g' \
        -e 's#"@id/#"@+id/#g'
    fi
  fi
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$target/classes" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$target/classes" -x 'META-INF/*'; done
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# SmartRefreshLayout 2.x is built against the old support library: point it at AndroidX, as Jetifier would.
java -cp "$target/tools/asm.jar:$target/tools/asm-commons.jar" "$base/build/Jetify.java" "$target/classes/com/scwang"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" ${extra:+--extra-packages "$extra"} -A "$base/src/main/assets" \
  -J "$gen" -F "$target/android/resources.ap_"
