#!/usr/bin/env bash
# The resource step of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aar and target/aar-test, puts their classes on the class paths, and compiles src/main/res with every AAR's res
# into R.java (app and library packages) and the resource apk that Robolectric loads.
# Needs Debian's aapt and android-framework-res.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

stamp=$T/aar/.unpacked
if [ ! -e $stamp ] || [ pom.xml -nt $stamp ]; then
  for kind in aar aar-test; do
    for f in $T/$kind/*.aar; do rm -rf "${f%.aar}" && unzip -qo "$f" -d "${f%.aar}"; done
  done
  for d in $T/aar/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  done
  for d in $T/aar-test/*/; do unzip -qo "$d"classes.jar -d $T/test-classes; done
  # The AARs' res, with the three rewrites this aapt (API 29) needs. The old support-compat (only
  # its classes are wanted, by SlidingUpPanel) redefines androidx core's attributes: its res stays out.
  rm -rf $T/aar-res && mkdir -p $T/aar-res
  for d in $T/aar/*/; do
    n=$(basename "$d")
    [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && [ "$n" != com.android.support.support-compat ] || continue
    cp -r "$d"res $T/aar-res/$n
    find $T/aar-res/$n -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    find $T/aar-res/$n -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    grep -o 'package="[^"]*"' "$d"AndroidManifest.xml | cut -d'"' -f2 > $T/aar-res/$n.package
  done
  touch $stamp
fi

out=$T/res.ap_
if [ ! -e $out ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml src/main/assets $stamp -newer $out -print -quit)" ]; then
  args=()
  for d in $T/aar-res/*/; do args+=(-S "$d"); done
  pkgs=$(cat $T/aar-res/*.package | sort -u | paste -sd:)
  rm -rf $T/generated-sources/r/*
  aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${args[@]}" -A src/main/assets --extra-packages "$pkgs" -I $FRAMEWORK -F $out
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$out
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ts.alemsesi
EOF
