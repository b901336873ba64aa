#!/usr/bin/env bash
# Compiles Android resources with Debian's aapt (v1) and puts the AARs' classes on the class path.
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# every AAR dependency to target/aar/main/*.aar (compile scope) and target/aar/test/*.aar (test scope).
#   1. classes.jar (and libs/*.jar) of each main AAR  -> target/classes      (compile + test class path)
#      classes.jar of each test-scope AAR             -> target/test-classes (test class path only)
#   2. aapt package: app res + every AAR's res -> R.java for the app and for each AAR's package
#      (target/generated-sources/aapt) and the resource APK target/aapt/resources.ap_
#   3. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail

BASEDIR=$(cd "${1:-.}" && pwd)
TARGET=${2:-$BASEDIR/target}
APP_PACKAGE=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v "$AAPT" >/dev/null || { echo "error: $AAPT not found; run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "error: $FRAMEWORK_RES not found; run: apt-get install -y android-framework-res" >&2; exit 1; }

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
GEN=$TARGET/generated-sources/aapt
APK=$TARGET/aapt/resources.ap_
rm -rf "$GEN"
mkdir -p "$GEN" "$TARGET/aapt" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

[ -n "$APP_PACKAGE" ] || APP_PACKAGE=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

res_args=(-S "$BASEDIR/src/main/res")
packages=()
shopt -s nullglob
unpack() {  # unpack() AAR-FILE CLASS-DIR : unzip the AAR beside itself, its jars into CLASS-DIR
  local dir=${1%.aar}
  rm -rf "$dir" && unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}
for aar in "$TARGET"/aar/main/*.aar; do
  unpack "$aar" "$TARGET/classes"
  dir=${aar%.aar}
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && packages+=("$pkg")
done
for aar in "$TARGET"/aar/test/*.aar; do
  unpack "$aar" "$TARGET/test-classes"
done

asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" -F "$APK" \
  ${extra:+--extra-packages "$extra"}

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
