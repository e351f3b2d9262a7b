#!/usr/bin/env bash
# Compiles the app's res ($1/res, first, so it wins) with every AAR's res ($2/*/res) into R.java
# for com.pritefen, each library package ($2/packages.txt) and the R packages in $5 (':'-separated),
# and into the resources apk $3/resources.ap_ that Robolectric reads. $4 is framework-res.apk.
set -euo pipefail
main=$1 unpacked=$2 target=$3 framework=$4 extra=$5
res=(-S "$main/res")
for dir in "$unpacked"/*/res; do res+=(-S "$dir"); done
packages=$( (tr ':' '\n' <<< "$extra"; cat "$unpacked/packages.txt") | grep -v '^com.pritefen$' | sort -u | paste -sd:)
mkdir -p "$target/generated-sources/r" "$target/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
