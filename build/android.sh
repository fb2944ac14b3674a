#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes), then makes every R class and target/resources.ap_ with aapt.
set -e
T=target
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aar-files/*.aar; do
  n=$T/aars/$(basename "$a" .aar)
  [ -d "$n" ] && continue
  unzip -qo "$a" -d "$n"
  for j in "$n"/classes.jar "$n"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
done
res=""
for d in $T/aars/*/res; do [ -d "$d" ] && res="$res -S $d"; done
pkgs=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' $T/aars/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  --extra-packages com.evterio.discovery:com.evterio.news:$pkgs \
  -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $T/test-classes/com/android/tools/test_config.properties
