#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, makes R
# and the resources apk with Debian's aapt, relocates the synthetic-views compiler plugin and
# writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar-res $T/generated-sources/r

unpack() { # aar dir, classes dir
  local aar=$1 out=$2 name tmp
  name=$(basename "$aar" .aar)
  [ -e "$T/aar-res/$name.done" ] && return 0
  tmp=$T/aar-res/$name
  rm -rf "$tmp" && mkdir -p "$tmp"
  unzip -qo "$aar" -d "$tmp"
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out" || [ $? = 11 ]; fi
  done
  touch "$T/aar-res/$name.done"
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do [ -e "$a" ] && unpack "$a" $T/test-classes; done
rm -f $T/classes/META-INF/*.kotlin_module $T/test-classes/META-INF/*.kotlin_module

# R: the app's resources first, then each AAR's, with an R for every AAR package that has any.
args=() pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar-res/$(basename "$a" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
# R classes that stand-ins in stubs/ use for their own resources (kept in src/main/res).
pkgs+=(io.rong.imkit com.torrerio com.luck.picture.lib)
extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_ >$T/aapt.log 2>&1 \
  || { cat $T/aapt.log; exit 1; }

# kotlin-android-extensions, relocated to the embeddable compiler's package names.
if [ ! -f $T/tools/android-extensions.jar ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > $T/tools/rules.txt
  java -cp "$T/tools/jarjar.jar:$T/tools/asm.jar:$T/tools/asm-commons.jar:$T/tools/asm-tree.jar" \
    org.pantsbuild.jarjar.Main process $T/tools/rules.txt $T/tools/kotlin-android-extensions.jar \
    $T/tools/android-extensions.jar
fi

base=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_custom_package=com.syroto.shengyihui
PROPS
