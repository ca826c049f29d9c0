#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of every AAR on the class path and turns the
# app's and the libraries' resources into R classes and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T="${1:-target}"
rm -rf "$T/aar" "$T/generated-sources/r" "$T/assets"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar)
  d="$T/aar/$n"
  unzip -q -o "$f" -d "$d"
  case "$n" in androidx.test*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; fi
  done
  # the libraries' assets go into the APK, as a Gradle build merges them (pdfbox fonts, tzdb)
  if [ -d "$d/assets" ]; then mkdir -p "$T/assets" && cp -r "$d/assets/." "$T/assets/"; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
# the app's own assets (src/main/assets) last, so they win over a library's file of the same name
if [ -d src/main/assets ]; then mkdir -p "$T/assets" && cp -r src/main/assets/. "$T/assets/"; fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" $([ -d "$T/assets" ] && echo -A "$T/assets") \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=at.gv.bmf.bmf2go
EOT
