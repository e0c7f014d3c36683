#!/usr/bin/env bash
# Android resource step of the plain-Maven build (run by exec-maven-plugin in generate-sources).
#   android-res.sh BASEDIR BUILD_DIR FRAMEWORK_RES_APK ANDROID_ALL_JAR APP_PACKAGE
# Input : BUILD_DIR/aar-files/*.aar (dependency:copy-dependencies -DincludeTypes=aar, prependGroupId)
#         BASEDIR/src/main/AndroidManifest.xml, BASEDIR/src/main/res
# Output: BUILD_DIR/classes/...                      classes.jar (+ libs/*.jar) of every AAR, unzipped
#         BUILD_DIR/generated-sources/aapt/**/R.java  app R + one R per library package (gen-r.pl, from R.txt)
#         BUILD_DIR/aapt/resources.ap_                linked resources + binary manifest (Robolectric's apk)
#         BUILD_DIR/aapt/AndroidManifest.xml          "merged" manifest (the app's own)
#         BUILD_DIR/generated-test-resources/aapt/com/android/tools/test_config.properties
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$(cd "$2" && pwd)
FW=$3
ANDROID_ALL=$4
APP_PKG=$5
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res.sh: $FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

AARFILES=$OUT/aar-files
AARS=$OUT/aars
WORK=$OUT/aapt
GEN=$OUT/generated-sources/aapt
TRES=$OUT/generated-test-resources/aapt
CLASSES=$OUT/classes
mkdir -p "$AARS" "$WORK" "$GEN" "$TRES/com/android/tools" "$CLASSES"

extract() { # zip dest
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi
}

# 1. unpack each AAR once (a stamp per AAR), and unzip its classes into target/classes
#    (an AAR no longer in the graph loses its folders here; its classes stay until mvn clean)
for dir in "$AARS"/*/; do
  [ -d "$dir" ] || continue; name=$(basename "$dir")
  [ -f "$AARFILES/$name.aar" ] || rm -rf "$dir" "$WORK/res/$name" "$WORK/res/$name.stamp"
done
for aar in "$AARFILES"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$AARS/$name
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; extract "$aar" "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$CLASSES"
    done
    touch "$dir/.stamp"
  fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"

# framework attribute names in framework-res.apk (API 29), and name -> id of android-all's android.R$attr
if [ ! -s "$WORK/fw29-attrs.txt" ]; then
  "$AAPT" dump resources "$FW" 2>/dev/null | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' \
    | sort -u > "$WORK/fw29-attrs.txt"
fi
if [ ! -s "$WORK/fw-attr-ids.txt" ]; then
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' \
    | sed -n 's/.* static final int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/\1 \2/p' > "$WORK/fw-attr-ids.txt"
fi
export FW29_ATTRS=$WORK/fw29-attrs.txt

# 2. library res folders: drop what aapt v1 (Android 10) linking against API 29 framework-res cannot take
#    (see filter-res.sh for the rules); work on a copy so that the unpacked AAR stays pristine
LIBRES=()
PKGS=()
for dir in "$AARS"/*/; do
  dir=${dir%/}; name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # the old support library (com.android.support) stands beside AndroidX for a few old-version classes:
  # its classes are on the class path, but its resources clash with AndroidX's and are not linked
  case $name in com.android.support.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ ! -f "$WORK/res/$name.stamp" ] || [ "$dir/.stamp" -nt "$WORK/res/$name.stamp" ]; then
      rm -rf "$WORK/res/$name"; mkdir -p "$WORK/res/$name"
      cp -r "$dir/res/." "$WORK/res/$name/"
      bash "$(dirname "$0")/filter-res.sh" "$WORK/res/$name"
      touch "$WORK/res/$name.stamp"
    fi
    LIBRES+=("$WORK/res/$name")
  fi
  # a library needs an R class of its own when its R.txt names any symbol
  if [ -s "$dir/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg:$dir/R.txt"); fi
done

# 3. the app's res, staged: aapt v1 knows no res/navigation (its list of resource types predates it), so
#    navigation graphs go to res/xml (same qualifiers) and every @navigation/ reference becomes @xml/;
#    R.navigation is put back into the app's R.java after linking (step 4)
APPRES=$WORK/app-res
rm -rf "$APPRES"; mkdir -p "$APPRES"; cp -r "$BASE/src/main/res/." "$APPRES/"
NAVNAMES=()
for nd in "$APPRES"/navigation "$APPRES"/navigation-*; do
  [ -d "$nd" ] || continue
  xd=$APPRES/xml${nd#"$APPRES"/navigation}
  mkdir -p "$xd"
  for f in "$nd"/*.xml; do
    n=$(basename "$f" .xml)
    [ -e "$xd/$n.xml" ] && { echo "android-res.sh: res/xml*/$n.xml clashes with res/navigation*/$n.xml" >&2; exit 1; }
    mv "$f" "$xd/"; NAVNAMES+=("$n")
  done
  rmdir "$nd"
done
if [ ${#NAVNAMES[@]} -gt 0 ]; then
  grep -rl --include='*.xml' '@navigation/' "$APPRES" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
# aapt v1 wants an id created (@+id) before an @id/ reference to it (nav graphs: startDestination, destination)
find "$APPRES" -name '*.xml' -not -path '*/values*' -exec perl -i -pe 's{"\@id/}{"\@+id/}g' {} +

# the stand-ins for framework attributes newer than API 29 (filter-res.sh rule 6) need a definition
STUBRES=$WORK/fwstub-res
rm -rf "$STUBRES"; mkdir -p "$STUBRES/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE 'name="fwstub_[A-Za-z0-9_]+"' "${LIBRES[@]}" /dev/null | sort -u \
    | sed 's#.*#    <attr & format="reference|string|color|dimension|boolean|integer|float|fraction"/>#'
  echo '</resources>'; } > "$STUBRES/values/fwstub.xml"

# 4. link everything with aapt v1 (first -S wins on a clash; the library folders come in as overlays)
MANIFEST=$BASE/src/main/AndroidManifest.xml
SARGS=(-S "$APPRES")
for r in "${LIBRES[@]}"; do SARGS+=(-S "$r"); done
SARGS+=(-S "$STUBRES")
rm -rf "$GEN" "$WORK/aapt-gen" "$WORK/rtxt"; mkdir -p "$GEN" "$WORK/aapt-gen" "$WORK/rtxt"
# assets go into the apk too: Robolectric 4.18.1 reads them only from there
AARGS=()
[ -d "$BASE/src/main/assets" ] && AARGS=(-A "$BASE/src/main/assets")
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${SARGS[@]}" "${AARGS[@]}" \
  -J "$WORK/aapt-gen" --output-text-symbols "$WORK/rtxt" \
  -F "$WORK/resources.ap_"
set +x

# 5. R classes: R.navigation back into R.txt (same ids as R.xml), then gen-r.pl writes the app's R and one R
#    per library package (the symbols of its R.txt, with the app's final ids; see gen-r.pl for fwstub_)
if [ ${#NAVNAMES[@]} -gt 0 ]; then
  printf '%s\n' "${NAVNAMES[@]}" | sort -u > "$WORK/navnames.txt"
  awk 'FNR == NR { nav[$1] = 1; next } $2 == "xml" && ($3 in nav) { $2 = "navigation"; print }' \
    "$WORK/navnames.txt" "$WORK/rtxt/R.txt" > "$WORK/rtxt/nav.txt"
  cat "$WORK/rtxt/nav.txt" >> "$WORK/rtxt/R.txt"
fi
LIBARGS=()
for entry in "${PKGS[@]}"; do LIBARGS+=("${entry%%:*}=${entry#*:}"); done
perl "$(dirname "$0")/gen-r.pl" "$WORK/rtxt/R.txt" "$WORK/fw-attr-ids.txt" "$GEN" "$APP_PKG" "${LIBARGS[@]}"

# 6. what Robolectric reads (4.18.1: DefaultManifestFactory reads android_merged_manifest,
#    android_resource_apk, android_custom_package from /com/android/tools/test_config.properties)
cp "$MANIFEST" "$WORK/AndroidManifest.xml"
cat > "$TRES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$WORK/AndroidManifest.xml
android_resource_apk=$WORK/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res.sh: $(ls "$AARS" | wc -l) AARs, ${#LIBRES[@]} res folders, $(find "$GEN" -name R.java | wc -l) R classes"
