#!/usr/bin/env bash
# Unpacks each AAR in $1 into $2/<name>/, merges its classes.jar and libs/*.jar into the class
# folder $3, and lists each AAR's package in $2/packages.txt for aapt's --extra-packages.
# Debian's aapt v1 (framework-res of API 29) rejects a few things in newer AARs' res, rewritten here:
#  - android:lStar (API 31) in a styleable becomes the local attr android_lStar, so the styleable
#    field ..._android_lStar that the library's code reads still exists;
#  - <id name="x"/> in values becomes <item name="x" type="id"/>.
set -euo pipefail
aars=$1 out=$2 classes=$3
rm -rf "$out"
mkdir -p "$out" "$classes"
: > "$out/packages.txt"
for aar in "$aars"/*.aar; do
  dir="$out/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
  done
  if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$out/packages.txt"
  fi
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i \
      -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' \
      -e 's/<id name="\([^"]*\)"\/>/<item name="\1" type="id"\/>/g'
  fi
done
