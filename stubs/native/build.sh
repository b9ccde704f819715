#!/bin/bash
# Stand-in native libraries (gifloader, ffmpeg, ffmpeg-util) built with gcc for the host JVM.
# Usage: stubs/native/build.sh [outdir]   (default target/native); needs libgif-dev.
# Run the JVM with -Djava.library.path=<outdir> so System.loadLibrary finds them.
set -e
here="$(cd "$(dirname "$0")" && pwd)"
out="${1:-$here/../../target/native}"
mkdir -p "$out"
jdk="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
inc="-I$jdk/include -I$jdk/include/linux"
gcc -shared -fPIC -O2 $inc -o "$out/libgifloader.so" "$here/gifloader.c" -lgif
gcc -shared -fPIC -O2 $inc -o "$out/libffmpeg.so" "$here/ffmpeg.c"
gcc -shared -fPIC -O2 $inc -o "$out/libffmpeg-util.so" "$here/ffmpeg-util.c"
