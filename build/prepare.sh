#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml). Maven resolves the AARs but puts none on a
# class path; this script
#  1. copies src/main/java and stubs/ to target/src, less the files that build/excluded.txt keeps
#     out of the build;
#  2. unpacks each AAR's classes.jar (and its libs/) into target/classes, test-only AARs into
#     target/test-classes;
#  3. compiles the AARs' res/ and src/main/res with aapt2 against Debian's framework-res.apk (API 29)
#     plus build/android-extra (the few newer framework attributes that current AARs name, with
#     their ids from android-all's android.R), links them with src/main/AndroidManifest.xml into
#     target/resources.ap_ (Robolectric loads it, see src/test/resources/com/android/tools), and
#     compiles the R classes of the app (com.rallatix.notepad.note) and of every library.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf $T/src && mkdir -p $T/src $T/classes $T/test-classes
python3 - <<'EOF'
import os, shutil
excluded = {l.strip() for l in open('build/excluded.txt') if l.strip() and not l.startswith('#')}
for root in ('src/main/java', 'stubs'):
    for d, _, files in os.walk(root):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), root)
            if rel in excluded or os.path.join(root, rel) in excluded:
                continue
            dst = os.path.join('target/src', rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(os.path.join(d, f), dst)
EOF

# 2. AAR classes
stamp=$T/aar/.stamp
if [ ! -f $stamp ] || [ $T/aars.txt -nt $stamp ] || [ $T/test-aars.txt -nt $stamp ]; then
  rm -rf $T/aar && mkdir -p $T/aar
  tr ':' '\n' < $T/aars.txt | sort -u > $T/aar/main.lst
  tr ':' '\n' < $T/test-aars.txt | sort -u > $T/aar/all.lst
  comm -13 $T/aar/main.lst $T/aar/all.lst > $T/aar/test.lst
  for kind in main test; do
    out=$T/classes; [ $kind = test ] && out=$T/test-classes
    while read -r aar; do
      [ -n "$aar" ] || continue
      name=$(basename "$aar" .aar)
      mkdir -p $T/aar/$name && (cd $T/aar/$name && unzip -qo "$aar")
      for jar in $T/aar/$name/classes.jar $T/aar/$name/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
      done
      echo "$name" >> $T/aar/$kind.names
    done < $T/aar/$kind.lst
  done
  touch $stamp
fi

# 3. Resources, remade only when the app's res/, the manifest or the AARs changed
hash=$(cat $T/aars.txt src/main/AndroidManifest.xml build/android-extra/res/values/*.xml \
  <(find src/main/res -type f | sort | xargs cat) | md5sum | cut -d' ' -f1)
if [ -f $T/res/hash ] && [ "$(cat $T/res/hash)" = "$hash" ] && [ -f $T/classes/com/rallatix/notepad/note/R.class ]; then
  exit 0
fi
rm -rf $T/res $T/r-src && mkdir -p $T/res $T/r-src
# aapt (version 1) -x builds a package of id 0x01, as the framework's own is.
aapt package -f -x -M build/android-extra/AndroidManifest.xml -S build/android-extra/res \
  -I $FRAMEWORK -F $T/aar/extra.apk 2>/dev/null
overlays=()
packages=()
for name in $(tac $T/aar/main.names); do
  dir=$T/aar/$name
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d $dir/res ] && [ -n "$(ls -A $dir/res)" ]; then
    if [ ! -f $dir/res.zip ]; then
      # aapt2 of Android 10 knows no <macro>: put each macro's value where it is named.
      python3 build/inline_macros.py $dir/res
      aapt2 compile --dir $dir/res -o $dir/res.zip
    fi
    overlays+=(-R $dir/res.zip)
  fi
done
aapt2 compile --dir src/main/res -o $T/res/app.zip
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I $FRAMEWORK -I $T/aar/extra.apk --auto-add-overlay --no-version-vectors \
  --manifest src/main/AndroidManifest.xml --custom-package com.rallatix.notepad.note \
  --extra-packages "$extra" --java $T/r-src -o $T/resources.ap_ \
  "${overlays[@]}" -R $T/res/app.zip
find $T/r-src -name R.java > $T/res/r-sources.txt
javac -nowarn -d $T/classes @$T/res/r-sources.txt
echo "$hash" > $T/res/hash
