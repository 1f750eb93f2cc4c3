#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aar/<scope>/: puts their classes
# on the class path, then has aapt build R.java for the app and each AAR package, and
# target/resources.ap_ (resources and assets) for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf "$T/aar/x"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=() pkgs=() assets=()
for aar in "$T"/aar/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  d="$T/aar/x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
IFS=:
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${pkgs[*]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
