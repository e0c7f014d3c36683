#!/usr/bin/env bash
# filter-res.sh RESDIR: make one library's res folder (a copy) linkable by Debian's aapt v1 (Android 10)
# against Debian's framework-res.apk (API 29). perl is perl-base, always on Debian.
#  1. <id name="x"/> (what AGP writes in values.xml)        -> <item type="id" name="x"/>
#  2. <macro name="m">v</macro> (aapt2 macros, material)    -> every @macro/m in the folder replaced by v, the macro dropped
#  3. <attr name="android:x" format=".."/> in a styleable   -> format dropped (aapt v1: "has already been defined")
#     <dimen name="x">30%</dimen> ("Fraction types not allowed") -> <item name="x" type="dimen">30%</item>
#  4. -v30+ folders dropped (they reference framework symbols that API 29 lacks)
#  5. @id/x in non-values XML -> @+id/x
#  6. <attr name="android:X"/> in a styleable, X not in API 29 (FW29_ATTRS file) -> <attr name="fwstub_X"/>
#     (gen-r.pl puts android:X's real id back into the R.styleable arrays)
set -euo pipefail
R=$1

VALUES=$(find "$R" -path '*/values*' -name '*.xml')
[ -n "$VALUES" ] || VALUES=/dev/null
perl -0777 -i -pe '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
  s{<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen">$2</item>}g;
  s{(<attr\b[^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"}{$1}g;
  s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]+")}{$1$2}g;
' $VALUES </dev/null

# macros: collect, drop, substitute
MACROS=$(mktemp)
perl -ne 'print "$1\t$2\n" while m{<macro\s+name="([^"]+)">([^<]*)</macro>}g' $VALUES </dev/null > "$MACROS"
if [ -s "$MACROS" ]; then
  perl -0777 -i -pe 's{[ \t]*<macro\s+name="[^"]+">[^<]*</macro>\n?}{}g' $VALUES </dev/null
  MACROS="$MACROS" perl -0777 -i -pe '
    BEGIN { local $/ = "\n"; open(my $f, "<", $ENV{MACROS}) or die; while (<$f>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
    s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : die("unknown macro $1\n")}ge;
  ' $(grep -rl '@macro/' "$R" || true)
fi
rm -f "$MACROS"

# 4. folders for API 30+ (-v30 ... -v99 qualifiers) reference framework symbols that API 29's framework-res.apk
#    lacks (android:lStar, @android:color/system_*, android:windowSplashScreen*, ...): drop them; on any SDK
#    Robolectric then takes the unversioned or lower-versioned resource
find "$R" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +

# 5. aapt v1 wants an id created (@+id) before an @id/ reference to it; aapt2 does not care
find "$R" -name '*.xml' -not -path '*/values*' -exec perl -i -pe 's{"\@id/}{"\@+id/}g' {} +

# 6. framework attributes newer than API 29 named in declare-styleables (core: android:lStar)
if [ -n "${FW29_ATTRS:-}" ]; then
  FILES=$(find "$R" -path '*/values*' -name '*.xml')
  [ -z "$FILES" ] || FW29_ATTRS="$FW29_ATTRS" perl -0777 -i -pe '
    BEGIN { local $/ = "\n"; open(my $f, "<", $ENV{FW29_ATTRS}) or die; while (<$f>) { chomp; $h{$_} = 1 } }
    s{<attr(\s+)name="android:(\w+)"(\s*/>)}{exists $h{$2} ? $& : "<attr$1name=\"fwstub_$2\"$3"}ge;
  ' $FILES
fi
