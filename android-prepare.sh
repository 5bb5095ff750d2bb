#!/usr/bin/env bash
# Android resource/AAR step for a plain-Maven build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources:
#   android-prepare.sh <basedir> <build dir> <app package> [own library package, also given an R]
#  1. unpacks every AAR that maven-dependency-plugin copied to <build>/aars:
#     classes.jar (+ libs/*.jar) -> <build>/classes, res/ -> aapt -S, assets/ -> merged assets;
#     test-scope AARs (<build>/aars-test, e.g. androidx.test:monitor): classes only -> <build>/test-classes
#  2. runs Debian's aapt: R.java for the app + every library package (--extra-packages), and a resource apk
#  3. writes com/android/tools/test_config.properties for Robolectric into <build>/test-classes
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?build dir}; APP_PKG=${3:?app package}; OWN_LIB_PKG=${4:-}
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

AARS=$OUT/aars; EXP=$OUT/aar-exploded; AND=$OUT/android; GEN=$OUT/generated-sources/r
rm -rf "$EXP" "$AND" "$GEN"
mkdir -p "$EXP" "$AND/assets" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

res_args=(-S "$BASE/src/main/res")          # app resources first: leftmost -S wins
pkgs=("$OWN_LIB_PKG")
for aar in "$AARS"/*.aar; do
  [ -e "$aar" ] || continue
  d=$EXP/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$OUT/classes" -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$AND/assets/"; fi
  if [ -s "$d/R.txt" ]; then      # library code references <its package>.R
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
for aar in "$OUT"/aars-test/*.aar; do   # test-only AARs: classes only
  [ -e "$aar" ] || continue
  d=$EXP/test/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$OUT/test-classes" -x 'META-INF/*'; fi
  done
done
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$AND/assets/"; fi   # app assets win
cp "$BASE/src/main/AndroidManifest.xml" "$AND/AndroidManifest.xml"
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v -e "^$APP_PKG\$" -e '^$' | sort -u | paste -sd: -)

set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$AND/AndroidManifest.xml" "${res_args[@]}" -A "$AND/assets" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" -F "$AND/resources.ap_"
{ set +x; } 2>/dev/null

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$AND/AndroidManifest.xml
android_resource_apk=$AND/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prepare: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG + ${#pkgs[@]} library packages"
