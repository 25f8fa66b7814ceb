#!/usr/bin/env bash
# Unpacks the libraries that maven-dependency-plugin copied into target/libs: their classes into
# target/classes, their resources into target/aar-res. Then Debian's aapt links the app's
# resources with theirs into target/resources.ap_ and writes R for sk.belvifen.mkscan; each
# library package gets a small R whose classes extend the app's. Last, the test config that
# tells Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf "$T/aar-res" "$GEN"
mkdir -p "$T/classes" "$T/aar-res" "$GEN" "$T/test-config/com/android/tools"

for jar in "$T"/libs/*.jar; do unzip -qqo "$jar" -d "$T/classes"; done
for aar in "$T"/libs/*.aar; do
  dir=$T/aar-res/$(basename "$aar" .aar)
  unzip -qqo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qqo "$jar" -d "$T/classes"; fi
  done
  # Android 10's aapt wants <item type="id" name="x"/> where newer libraries write <id name="x"/>.
  if [ -d "$dir/res/values" ]; then
    sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' "$dir"/res/values*/*.xml
  fi
done
rm -f "$T/classes/module-info.class"

# The app's resources first, then Material's, so that theirs win over the other libraries'.
resources=(-S src/main/res)
for dir in "$T"/aar-res/material-*/res "$T"/aar-res/*/res; do
  case " ${resources[*]} " in *" $dir "*) ;; *) [ -d "$dir" ] && resources+=(-S "$dir");; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$T/resources.ap_"

APP_R=$GEN/sk/belvifen/mkscan/R.java
sed -i 's/public static final class/public static class/' "$APP_R"
types=$(grep -oE 'public static class [a-z]+' "$APP_R" | awk '{print $4}')
for dir in "$T"/aar-res/*; do
  [ -s "$dir/R.txt" ] || continue
  package=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  file=$GEN/${package//.//}/R.java
  [ -f "$file" ] && continue
  mkdir -p "$(dirname "$file")"
  {
    echo "package $package;"
    echo "public final class R {"
    for type in $(awk '{print $2}' "$dir/R.txt" | sort -u); do
      if grep -qx "$type" <<< "$types"; then
        echo "    public static class $type extends sk.belvifen.mkscan.R.$type {}"
      fi
    done
    echo "}"
  } > "$file"
done

cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=sk.belvifen.mkscan
PROPS
