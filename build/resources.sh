#!/bin/bash
# Unpacks each AAR that maven-dependency-plugin copied into target/aar and its classes, compiles
# the app's resources together with the libraries' through Debian's aapt (R for the app and for
# every library package, and the resource apk, with the app's and the libraries' assets gathered in
# target/assets), and writes Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/assets
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/assets
res_args=(); packages=()
for file in $T/aar/*.aar; do
    name=$(basename "$file" .aar)
    aar=$T/aar/$name/
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"

    out=$T/classes
    case "$name" in monitor*|espresso*) out=$T/test-classes ;; esac
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    [ "$out" = $T/test-classes ] && continue
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        res_args+=(-S "$aar"res)
    fi
    [ -d "$aar"assets ] && cp -r "$aar"assets/. $T/assets
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
# the app's own assets go last, over any library's of the same name
cp -r src/main/assets/. $T/assets
# resources of the stand-ins in stubs/java
[ -d stubs/res ] && res_args=(-S stubs/res "${res_args[@]}")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A $T/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.apk --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.dorvania.android.phone
PROPS
