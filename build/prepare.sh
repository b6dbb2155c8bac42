#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path, builds one resource table
# with aapt (the same R in every package the code uses) and writes Robolectric's build-system file with
# absolute paths.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$t/classes"

# 1. AARs: classes.jar and libs/*.jar into target/classes, res/ into target/aar-res/<name>
rm -rf "$t/aar-res" "$t/aar-x" && mkdir -p "$t/aar-res" "$t/aar-x"
res_args=() pkgs=()
for aar in "$t"/aars/*.aar; do
  n=$(basename "$aar" .aar); x=$t/aar-x/$n
  unzip -q -o "$aar" -d "$x"
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes"
  done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    cp -r "$x/res" "$t/aar-res/$n"
    # aapt v1 rejects two aapt2-only forms
    find "$t/aar-res/$n" -name '*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]+)"\s*/>|<item name="\1" type="id"/>|g' \
      -e '/<attr name="android:lStar"\s*\/>/d' {} +
    res_args+=(-S "$t/aar-res/$n")
  fi
  if [ -s "$x/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done

# 2. one resource table, the same R in every package
extra=com.tool.supertalent:com.tool.matrix_supertalented:com.tool.componentbase:com.kwad.sdk:com.daltedex.eden
for p in "${pkgs[@]}"; do extra=$extra:$p; done
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" -I "$fw" --custom-package com.earn.matrix_callervideo --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

# 3. Robolectric's build-system file
mkdir -p "$t/test-config/com/android/tools"
{
  echo "android_resource_apk=$t/resources.ap_"
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_custom_package=com.earn.matrix_callervideo"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$t/test-config/com/android/tools/test_config.properties"
