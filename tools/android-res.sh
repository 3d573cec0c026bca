#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar/files/<scope>, puts their classes on the class
# path (target/aar/classes/<scope>), compiles all resources with Debian's aapt into
# target/android-config/resources.ap_ plus the R classes, and writes Robolectric's
# com/android/tools/test_config.properties.
set -euo pipefail
target=$(cd "$1" && pwd)
base=$(cd "$2" && pwd)
aar="$target/aar"
gen="$target/generated-sources/r"
cfg="$target/android-config"
rm -rf "$aar/x" "$aar/classes" "$gen" "$cfg"
mkdir -p "$aar/x" "$gen" "$cfg/com/android/tools"

res_args=(-S "$base/src/main/res" -S "$base/stubs/libs/res")
packages=(com.eltalin.bdsh.postman com.amap.api.navi com.hyphenate.easeui)
declare -A seen_res
for scope in compile runtime test; do
  mkdir -p "$aar/classes/$scope"
  for f in "$aar/files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$aar/x/$scope/$(basename "$f" .aar)"
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$aar/classes/$scope"
    done
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      sum=$(cd "$d/res" && find . -type f | sort | xargs cat | md5sum | cut -d' ' -f1)
      if [ -z "${seen_res[$sum]:-}" ]; then
        seen_res[$sum]=1
        res_args+=(-S "$d/res")
      fi
    fi
    if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
      packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$cfg/resources.ap_" --extra-packages "$extra"
# Only the R classes are wanted; the app's Manifest class is a source file of its own.
find "$gen" -name Manifest.java -delete

cat > "$cfg/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$cfg/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.eltalin.kujiangps
EOF
