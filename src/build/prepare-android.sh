#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has
# copied the AAR files to target/aar/main (compile/provided scope) and target/aar/test.
#  1. unzips each AAR into target/aar/unpacked/<name>/
#  2. unzips its classes.jar (and libs/*.jar) into target/classes (main) or
#     target/test-classes (test): both are always on Maven's class paths
#  3. runs aapt over src/main/res plus every AAR res/ folder that has files,
#     writing R.java for the app and for each such AAR package, and the resource APK.
set -euo pipefail
build=$1        # ${project.build.directory}
framework=$2    # framework-res.apk given to aapt -I
manifest=src/main/AndroidManifest.xml
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$framework" ] || {
  echo "needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
gen=$build/generated-sources/aapt
unpacked=$build/aar/unpacked

# the butterknife compiler execution refills generated-sources/butterknife on every build
rm -rf "$unpacked" "$gen" "$build/generated-sources/butterknife"
mkdir -p "$unpacked" "$gen" "$build/classes" "$build/test-classes"

res_args=()
packages=()
for scope in main test; do
  classes=$build/classes
  [ "$scope" = test ] && classes=$build/test-classes
  for aar in "$build/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ "$scope" = main ] && [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

opts=()
[ -d src/main/assets ] && opts+=(-A src/main/assets)
# the app's library R classes (com.winterpei.R and others that the code names) get the app's ids
packages+=(com.winterpei me.iwf.photopicker com.zaaach.citypicker yalantis.com.sidemenu)
[ ${#packages[@]} -gt 0 ] && opts+=(--extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)")

set -x
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -S src/main/res "${res_args[@]}" "${opts[@]}" \
  -I "$framework" -J "$gen" -F "$build/resources.ap_"
