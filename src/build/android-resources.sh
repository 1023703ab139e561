#!/usr/bin/env bash
# Usage: android-resources.sh BASEDIR [BUILD_DIR]
# Compiles the Android resources with Debian's aapt (apt-get install aapt android-framework-res).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied every AAR
# to target/aar-files/. Produces:
#   target/aars/<group.artifact-version>/  each AAR unpacked
#   target/classes/                        the AARs' classes.jar and libs/*.jar unzipped, so that
#                                          kotlinc, javac and surefire all see them
#   target/generated-sources/r/**/R.java   R for the app, the second app package and each AAR package
#   target/resources.ap_                   compiled resources apk for Robolectric's binary resource mode
#   target/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
set -euo pipefail
basedir=$(cd "$1" && pwd)
target=$(mkdir -p "${2:-$basedir/target}" && cd "${2:-$basedir/target}" && pwd)
aars="$target/aars"
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
app_package=au.com.aldafen.paystub
extra_packages=(au.com.aldafen.sharedliberaray)   # other packages of this app that use R

command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

classes="$target/classes"
unpacked_list="$target/aar-classes.lst"   # what the previous run put into target/classes
if [ -f "$unpacked_list" ]; then (cd "$classes" && xargs -r -d '\n' rm -f < "$unpacked_list"); fi
rm -rf "$aars" "$unpacked_list"; mkdir -p "$aars" "$classes"
for aar in "$target"/aar-files/*.aar; do
  dir="$aars/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then
      unzip -q -o "$jar" -d "$classes"
      unzip -Z1 "$jar" | grep -v '/$' >> "$unpacked_list" || true
    fi
  done
done

# The app's res is copied too, so that the same rewrites apply to it.
app_res="$target/app-res"
rm -rf "$app_res"; cp -r "$basedir/src/main/res" "$app_res"

# aapt2 syntax that aapt 1 rejects, rewritten in the copies (never in src/ or ~/.m2):
#  - <id name="x"/> in values (lifecycle, savedstate)                   -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/> in a styleable (constraintlayout 2.1) -> no format
#  - "@id/x" used before the view that declares "@+id/x" (material layouts)   -> "@+id/x"
find "$app_res" "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' {} +
find "$app_res" "$aars" -path '*res/*' -not -path '*/res/values*' -name '*.xml' \
  -exec sed -i -e 's#"@id/#"@+id/#g' {} +

res_args=(-S "$app_res")
asset_dirs=()
if [ -d "$basedir/src/main/assets" ]; then asset_dirs+=("$basedir/src/main/assets"); fi
for dir in "$aars"/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -d "$dir/assets" ]; then asset_dirs+=("$dir/assets"); fi
done

# R classes the libraries' bytecode refers to (e.g. com/google/android/material/R$styleable):
# aapt writes a full R.java for each --extra-packages entry, so only these are generated.
while IFS= read -r pkg; do extra_packages+=("$pkg"); done < <(
  for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -p "$jar" '*.class' 2>/dev/null || true; fi
  done | LC_ALL=C grep -a -o '[a-z][A-Za-z0-9_]*\(/[A-Za-z0-9_]\+\)*/R\$[a-z]\+' \
       | sed 's#/R\$.*##; s#/#.#g' | grep -vx 'android' | sort -u)

# aapt takes one -A: merge the asset folders (app first wins).
merged_assets="$target/merged-assets"
rm -rf "$merged_assets"; mkdir -p "$merged_assets"
for ((i=${#asset_dirs[@]}-1; i>=0; i--)); do cp -r "${asset_dirs[$i]}/." "$merged_assets/"; done

gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
extra=$(printf '%s\n' "${extra_packages[@]}" | sort -u | grep -vx "$app_package" | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$basedir/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$merged_assets" \
  -I "$framework" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$target/resources.ap_"

config="$target/test-classes/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$config")"
cat > "$config" <<PROPS
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res folders, R for $(echo "$extra" | tr ':' '\n' | wc -l) extra packages"
