#!/usr/bin/env bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).
#
#   android-resources.sh BASEDIR BUILD_DIR APP_PACKAGE [MIN_SDK] [TARGET_SDK]
#
# Input : BUILD_DIR/aar/main/*.aar   compile-scope AARs (copied by maven-dependency-plugin)
#         BUILD_DIR/aar/test/*.aar   test-scope AARs (androidx.test:monitor, ...)
#         BASEDIR/src/main/AndroidManifest.xml, BASEDIR/src/main/res, BASEDIR/src/main/assets (optional)
# Output: BUILD_DIR/generated-sources/r/  R.java for the app package and for every library package
#         BUILD_DIR/resources.ap_         aapt-packaged resources (binary manifest, resources.arsc, res/)
#                                         = android_resource_apk for Robolectric (binary resources mode)
#         BUILD_DIR/classes/              classes of the compile-scope AARs (classes.jar + libs/*.jar)
#         BUILD_DIR/test-classes/         classes of the test-scope AARs
# Needs : Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res);
#         unzip (falls back to the JDK's jar tool).
set -euo pipefail

BASEDIR=${1:?usage: android-resources.sh BASEDIR BUILD_DIR APP_PACKAGE [MIN_SDK] [TARGET_SDK]}
BUILD=${2:?build dir}
APP_PACKAGE=${3:?app package}
MIN_SDK=${4:-16}
TARGET_SDK=${5:-28}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
GEN=$BUILD/generated-sources/r
APK=$BUILD/resources.ap_

die() { echo "android-resources.sh: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null 2>&1 || die "'$AAPT' not found: apt-get install -y aapt android-framework-res"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES missing: apt-get install -y android-framework-res"
[ -f "$MANIFEST" ] || die "$MANIFEST missing"

extract() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

# 1. unpack each AAR next to it (target/aar/main/x.aar -> target/aar/main/x/) and copy its
#    classes to the class path: main AARs -> target/classes, test AARs -> target/test-classes
unpack_aars() { # aar-folder classes-dest
  local a d j
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}
    rm -rf "$d"
    extract "$a" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$2"; fi
    done
  done
}
unpack_aars "$BUILD/aar/main" "$BUILD/classes"
unpack_aars "$BUILD/aar/test" "$BUILD/test-classes"

# 2. aapt arguments. -S order matters: the first -S that defines a resource wins,
#    so the app's res/ comes first and overrides the libraries' resources.
res_args=(-S "$APP_RES")
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")
extra_packages=()
for a in "$BUILD"/aar/main/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then asset_args+=(-A "$d/assets"); fi
  # the library's classes reference <its package>.R: generate it when the library has resources
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    # (support-vector-drawable and animated-vector-drawable share one package: list it once)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [[ " ${extra_packages[*]-} " != *" $pkg "* ]]; then
      extra_packages+=("$pkg")
    fi
  fi
done
extra_args=()
if [ ${#extra_packages[@]} -gt 0 ]; then
  extra_args=(--extra-packages "$(IFS=:; echo "${extra_packages[*]}")")
fi

# 3. one aapt run: R.java for all packages (-J) + the packaged resources (-F)
rm -rf "$GEN" "$APK"
mkdir -p "$GEN"
"$AAPT" package -f -m \
  --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  --custom-package "$APP_PACKAGE" \
  "${extra_args[@]}" \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  -J "$GEN" \
  -F "$APK"
