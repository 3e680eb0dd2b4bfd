#!/usr/bin/env bash
# Makes what Maven alone can't for this Android app: each library aar that Maven copied is unpacked,
# its classes go where javac, Robolectric and the start command read them, and aapt makes R.java
# (strength.fitness and each library package) and the resource apk that Robolectric loads.
# Usage: build/android.sh <maven target directory>; run by the pom in generate-sources.
set -eu
target=$1
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() packages=()
for file in "$aars"/*.aar; do
  aar=${file%.aar}/
  unzip -qo "$file" -d "$aar"
  case "$aar" in
    */monitor-*|*/espresso-idling-resource-*) dest=$target/test-classes ;;
    *) dest=$target/classes ;;
  esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [ "$dest" = "$target/classes" ] || continue
  [ -d "$aar"res ] && res+=(-S "$aar"res)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets --auto-add-overlay --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
echo "android_resource_apk=$(cd "$target" && pwd)/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
