#!/bin/bash
# Unpacks the AAR libraries that Maven copied to target/aar, puts their classes on the class path
# (main AARs into target/classes, test AARs into target/test-classes) and runs Debian's aapt to make
# R for the app and the library packages, and target/resources.ap_ for Robolectric.
set -e
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aar=$target/aar
res_args=()
pkgs=(photoeditor.effect.backgroundchanger.backgrounderaser.libcommon face.makeup.beauty.photoeditor.libsquare
      face.makeup.beauty.photoeditor.libtext photoeditor.photoart.effect.photoedit.libfacedetector)
mkdir -p "$target/classes" "$target/test-classes"
for kind in main test; do
  out=$target/classes
  [ $kind = test ] && out=$target/test-classes
  for f in "$aar/$kind"/*.aar; do
    [ -e "$f" ] || continue
    d=$aar/x/$(basename "$f" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d"
      (cd "$d" && jar xf "$f")
      # aapt1 does not take <id name="x"/> in values: write it the older way.
      grep -rl '<id name=' "$d/res" 2>/dev/null | xargs -r sed -i 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g'
    fi
    if [ ! -e "$out/.aar-$(basename "$f" .aar)" ]; then
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -e "$j" ] && (cd "$out" && jar xf "$j")
      done
      rm -rf "$out/META-INF"
      touch "$out/.aar-$(basename "$f" .aar)"
    fi
    if [ $kind = main ] && [ -d "$d/res" ]; then
      res_args+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
      fi
    fi
  done
done
gen=$target/generated-sources/r
mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/resources.ap_"
