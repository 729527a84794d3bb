#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes) and runs Debian's aapt: R for the app, for
# com.jalmetro.common and for each AAR's package, and the resource APK Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/classes
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); rm -rf "$T/aar/$n"; mkdir -p "$T/aar/$n"; unzip -qo "$f" -d "$T/aar/$n"
  [ -f "$T/aar/$n/classes.jar" ] && unzip -qo "$T/aar/$n/classes.jar" -d $T/classes
  for j in "$T/aar/$n"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
done
for f in $T/aar-test-files/*.aar; do [ -f "$f" ] && [ ! -f "$T/aar-files/$(basename "$f")" ] || continue; mkdir -p $T/aar-test; unzip -qo "$f" classes.jar -d $T/aar-test/x && unzip -qo $T/aar-test/x/classes.jar -d $T/test-classes; done
S=""; P="com.jalmetro.common"
for d in $T/aar/*/; do
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  if [ -f "$d/AndroidManifest.xml" ]; then pk=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2); P="$P:$pk"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$P" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.jalmetro.harvest
EOT
