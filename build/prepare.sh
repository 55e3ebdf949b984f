#!/usr/bin/env bash
# Puts each AAR's classes on the class path (Maven cannot read .aar) and runs Debian's aapt over
# src/main/res and the AARs' res folders, making every R class the code names (one set of ids)
# and target/resources.ap_ for Robolectric. Called by exec-maven-plugin in generate-sources.
set -euo pipefail
T=target
mkdir -p $T/classes $T/aar-classes $T/test-classes $T/generated-sources/r $T/aar $T/aar-test $T/no-sourcepath
res=(-S src/main/res)
pkgs=""
unpack() { # aar file, class output folder
  local d=$T/aar-x/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then mkdir -p "$d"; unzip -qo "$1" -d "$d"; fi
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; }
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; }; done
  return 0
}
for a in $T/aar/*.aar; do
  [ -f "$a" ] || continue
  unpack "$a" $T/aar-classes
  d=$T/aar-x/$(basename "$a" .aar)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
cp -r $T/aar-classes/. $T/classes/
for a in $T/aar-test/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$T/aar/$(basename "$a")" ] && continue
  unpack "$a" $T/test-classes
done
pkgs="${pkgs#:}:listen.juyun.com:com.calberia.juxian:com.chad.librarywl:com.zxinglib:cn.jzvdt"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
