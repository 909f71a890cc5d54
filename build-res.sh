#!/bin/bash
# Unpacks the AARs that Maven copied to target/: their classes join target/classes (the tests'
# androidx.test ones go to target/test-aar-classes), and aapt links the app's resources with
# theirs into target/resources.ap_ and R classes for the app and each AAR's package.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/test-aar-classes $T/generated-sources/r
RES=()
PKGS=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for f in $T/test-aars/*.aar; do
  unzip -qo "$f" classes.jar -d $T/aar/test
  unzip -qo $T/aar/test/classes.jar -d $T/test-aar-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
