#!/usr/bin/env bash
# Runs Debian's aapt over the app's resources and the unpacked AARs' res/ (target/aar/*):
# writes R.java for com.garnora.merchant, com.garnora.chlibrary and each AAR's package,
# the resource package that Robolectric loads, and its test_config.properties.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
out=$target/generated-sources/r
mkdir -p "$out" "$target/test-classes/com/android/tools"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$target/aar/$name" ] && [ "$target/aar/$name" -nt "$aar" ] && continue
  rm -rf "$target/aar/$name"; mkdir -p "$target/aar/$name"
  unzip -qo "$aar" -d "$target/aar/$name"
done
# AAR classes join the compile and test class paths through target/classes.
mkdir -p "$target/classes"
for jar in "$target"/aar/*/classes.jar; do
  name=$(basename "$(dirname "$jar")")
  case $name in androidx.test*) continue;; esac
  stamp=$target/aar/$name/.unzipped
  [ -f "$stamp" ] && [ "$stamp" -nt "$jar" ] && continue
  unzip -qo "$jar" -d "$target/classes" && touch "$stamp"
done
res=(-S "$base/src/main/res")
pkgs=com.garnora.chlibrary
for dir in "$target"/aar/*/; do
  [ -d "$dir/res" ] || continue
  res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  pkgs=$pkgs:$pkg
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
apk=$target/resources.ap_
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$out" -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" -I "$framework" --extra-packages "$pkgs" -F "$apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.garnora.merchant
PROPS
[ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets" >> "$target/test-classes/com/android/tools/test_config.properties"
exit 0
