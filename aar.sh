#!/bin/bash
# Unpacks the AARs that Maven copied (pom.xml) and makes R with Debian's aapt: each AAR's classes go to
# target/classes (the tests' own AARs to target/test-classes); the app's res and those of its AARs make
# target/resources.ap_ and an R class for the app and for each AAR package.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar/res $T/classes $T/test-classes $T/generated-sources/r
RES=()
PKGS=()
for aar in $T/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    out=$T/test-classes
    [ -f "$T/aar/main/$name.aar" ] && out=$T/classes
    dir=$T/aar/res/$name
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$out"
    [ "$out" = $T/classes ] || continue
    [ -d "$dir/res" ] && RES+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # androidx.cardview.R stands in src/main/java with its own numbers.
    [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && PKGS+=("$pkg")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
    -J $T/generated-sources/r -F $T/resources.ap_
