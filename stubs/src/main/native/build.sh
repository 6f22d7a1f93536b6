#!/bin/sh
# Builds the stand-in native libraries of the HWP viewer and the slide show's animation engine (see the top of each .c file) into $1.
# Usage: sh stubs/src/main/native/build.sh target/native
set -e
out=${1:-target/native}
src=$(dirname "$0")
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
cc=${CC:-gcc}
$cc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/libhancomofficeengine.so" "$src/hancomofficeengine.c"
$cc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/libhancomgraphics-19.so" "$src/hancomgraphics.c"
$cc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" -o "$out/libAndroidExport.so" "$src/AndroidExport.c"
