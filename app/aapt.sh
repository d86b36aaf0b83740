#!/usr/bin/env bash
# Runs Debian's aapt over the app's res and every AAR's res: R.java for the app and for each
# library package, and the resource APK that Robolectric loads.
set -e
main=$1 libs=$2 gen=$3 apk=$4 framework=$5
args=()
for res in "$libs"/aar-res/*; do args+=(-S "$res"); done
mkdir -p "$gen" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay -J "$gen" -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
    --extra-packages "$(paste -sd: "$libs/aar-packages.txt")" -I "$framework" -F "$apk"
