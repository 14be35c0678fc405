#!/bin/bash
# Run by Maven in generate-sources, after the AARs are copied to target/aars: unpacks the AARs'
# classes onto the class paths, makes R and the resources package with Debian's aapt, and builds
# the stand-in of the native library rk-apps-lib with gcc. $1 is the JDK's home.
set -e
cd "$(dirname "$0")"
java_home="$1"
framework=/usr/share/android-framework-res/framework-res.apk

res_args=(-S src/main/res)
packages=()
for scope in compile test; do
    [ -d target/aars/$scope ] || continue
    classes=target/classes
    [ $scope = test ] && classes=target/test-classes
    mkdir -p $classes
    for aar in target/aars/$scope/*.aar; do
        dir=target/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                unzip -qq -o "$jar" -d $classes
            fi
        done
        if [ $scope = compile ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done

mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -A src/main/assets -I $framework -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_

mkdir -p target/native
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
    stubs/native/rk-apps-lib.c -o target/native/librk-apps-lib.so
