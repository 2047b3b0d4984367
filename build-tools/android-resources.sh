#!/usr/bin/env bash
# Build step, run by pom.xml: Maven puts no AAR on a class path, so this unpacks the AARs that
# copy-dependencies left in target/aars, puts their classes into target/classes, and runs Debian's
# aapt once for R.java (the app and every library with resources) and the resources apk that
# Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
base=$1 target=$2 framework=$3
cd "$base"
out=$target/aar
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  # The support library's res clashes with androidx.core's; its R still comes from --extra-packages.
  case $name in com.android.support.*) ;; *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.miremex.newmarathinewspaper
PROPS
