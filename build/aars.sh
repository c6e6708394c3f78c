#!/bin/bash
# Android part of the build, run by mvn (maven-antrun-plugin, generate-sources) from the project root:
# jetifies the support-library AARs, unpacks every AAR's classes into target/classes (test-only AARs
# into target/test-classes), runs aapt once over the app's and the AARs' resources, writes one R per
# library package and Robolectric's test_config.properties.
# Usage: bash build/aars.sh JETIFIER_CLASS_PATH
set -euo pipefail
T=target
A=$T/aars
X=$A/x
rm -rf "$X" $T/generated-sources/r
mkdir -p "$X" $A/jet $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

# 1. support library -> androidx
jet=()
for f in $A/main/com.afollestad.material-dialogs.core-*.aar \
         $A/main/me.zhanghai.android.materialprogressbar.library-*.aar \
         $A/main/io.github.scwang90.refresh-layout-kernel-*.aar; do
  [ -f "$A/jet/${f##*/}" ] || jet+=("$f" "$A/jet/${f##*/}")
done
[ ${#jet[@]} -eq 0 ] || java -cp "$1" build/Jetify.java "${jet[@]}"

# 2. unpack: classes.jar and libs/*.jar onto the class path
res=()
pkgs=()
unpack() { # aar classes-dir
  local d=$X/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$2"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
}
for f in $A/main/*.aar; do
  [ -f "$A/jet/${f##*/}" ] && f=$A/jet/${f##*/}
  unpack "$f" $T/classes
done
for f in $A/test/*.aar; do unpack "$f" $T/test-classes; done

# 3. aapt2-era resources -> aapt v1
grep -rlZ --include='*.xml' -E '<id name=|<attr format="[^"]*" name="android:' "$X"/*/res/values* |
  xargs -0 -r sed -i -E 's/<id name="([^"]*)"/<item type="id" name="\1"/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g'
grep -rlZ --include='*.xml' --exclude-dir='values*' '="@id/' "$X"/*/res |
  xargs -0 -r sed -i 's/="@id\//="@+id\//g'

# 4. one aapt run
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_

# 5. the app's R with non-final nested classes; one R per library package extending it
app=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | cut -d'"' -f2)
R=$T/generated-sources/r/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
types=$(grep -o 'public static class [a-z_]*' "$R" | cut -d' ' -f4)
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p $T/generated-sources/r/${p//.//}
  { echo "package $p;"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > $T/generated-sources/r/${p//.//}/R.java
done

# 6. where Robolectric finds the app's resources
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$app
EOF
