#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes.jar into target/classes) and runs aapt once
# over the app's resources and theirs: R.java into target/generated-sources/r, the
# resource table into target/resources.apk (read by Robolectric).
# Usage: android-resources.sh <local repository> <';'-separated dependency paths>
set -euo pipefail
repo=$1
deps=$2
out=target/aar
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/generated-sources/r
res_args=()
packages=()
IFS=';' read -ra paths <<< "$deps"
for p in "${paths[@]}"; do
  case "$p" in *.aar) ;; *) continue ;; esac
  name=$(basename "$p" .aar)
  dir="$out/$name"
  mkdir -p "$dir"
  unzip -qo "$repo/$p" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.apk \
  ${extra:+--extra-packages "$extra"}
