#!/usr/bin/env bash
# AAR support for a plain Maven build (no Android Gradle Plugin).
#   aar.sh main <basedir> <build dir>: fetch cordova-android's framework sources from the npm registry
#     into <build dir>/cordova (never committed), unzip <build dir>/aar/main-files/*.aar, copy their
#     classes.jar and libs/*.jar contents into <build dir>/classes, and run aapt: R.java for the app
#     package and each AAR package whose classes read R (generated-sources/r), the binary resources
#     resources.ap_, and test-classes/com/android/tools/test_config.properties for Robolectric.
#   aar.sh test <basedir> <build dir>: unzip <build dir>/aar/test-files/*.aar classes into test-classes.
set -euo pipefail
MODE="$1"; BASE="$2"; TARGET="$3"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
CORDOVA=cordova-android@8.1.0

explode() {  # $1 = folder with *.aar files, $2 = folder for unpacked AARs, $3 = class output
  local files="$1" out="$2" classes="$3" f d
  mkdir -p "$out" "$classes"
  for f in "$files"/*.aar; do
    [ -e "$f" ] || continue
    d="$out/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] || continue
      unzip -q -o "$j" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]   # 11: only META-INF inside (umbrella AARs)
    done
  done
  return 0
}

if [ "$MODE" = test ]; then
  explode "$TARGET/aar/test-files" "$TARGET/aar/test" "$TARGET/test-classes"
  exit 0
fi

if [ ! -d "$TARGET/cordova/src" ]; then
  rm -rf "$TARGET/cordova"; mkdir -p "$TARGET/cordova"
  (cd "$TARGET/cordova" && npm pack --silent "$CORDOVA" >/dev/null && tar xzf cordova-android-*.tgz package/framework/src \
    && mv package/framework/src src && rm -rf package cordova-android-*.tgz)
fi

explode "$TARGET/aar/main-files" "$TARGET/aar/main" "$TARGET/classes"

MANIFEST="$BASE/src/main/AndroidManifest.xml"
OUT_R="$TARGET/generated-sources/r"
APK="$TARGET/resources.ap_"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES" >&2; exit 1; }
rm -rf "$OUT_R"; mkdir -p "$OUT_R"
args=(-S "$BASE/src/main/res")          # app resources first: they win over library ones
pkgs=()
for d in "$TARGET"/aar/main/*/; do
  d="${d%/}"
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # an R class is only needed for a package whose own classes read it
  refs=0
  [ -f "$d/classes.jar" ] && refs=$(unzip -p "$d/classes.jar" 2>/dev/null | grep -acF "${p//./\/}/R\$" || true)
  if [ -n "$p" ] && [ "${refs:-0}" -gt 0 ]; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${args[@]}" "${assets[@]}" -I "$FRAMEWORK_RES" \
  -J "$OUT_R" -F "$APK" ${extra:+--extra-packages "$extra"}
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
PROPS
echo "aar.sh: R for app + ${#pkgs[@]} AAR packages; $(( ${#args[@]} / 2 )) res folders"
