#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to TARGET/aar-files (TARGET: the build directory, $1, default
# target; classes into TARGET/classes, or, for the test-only androidx.test monitor, into
# TARGET/test-classes), then generates R (the app's package and each AAR's package) and
# TARGET/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
target=${1:-target}
res=() packages=()
for aar in $(find $target/aar-files -name '*.aar' | sort); do
  dir=$target/aars/${aar#$target/aar-files/}
  dir=${dir%.aar}
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; fi
  case "$aar" in
    */androidx/test/monitor/*) unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d $target/test-classes; continue;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d $target/classes || [ $? -eq 11 ]
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $target/generated-sources/r \
  -F $target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
