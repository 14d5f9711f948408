#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aars, puts their classes on the class path,
# and links the app's resources with theirs through aapt: R for the app, com.base and each
# AAR package, and the resource APK and test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
pkg=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r"
res_args=()
packages=com.base
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  case "$name" in
    androidx.test.*) classes="$target/aar-test-classes" ;;
    *) classes="$target/classes" ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
  if [ "$classes" = "$target/classes" ] && [ -n "$(find "$dir/res" -type f 2>/dev/null | head -n 1)" ]; then
    res_args+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$packages"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=$pkg
PROPS
