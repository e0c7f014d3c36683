#!/usr/bin/env bash
# Stages the sources the build compiles (run by exec-maven-plugin in generate-sources):
#   app-sources.sh BASEDIR OUT
# OUT gets every file of src/main/java except those on the README's left-out list (the lines between
# <!-- left-out:begin --> and <!-- left-out:end -->, each "kind path reason"; a path ending in / is a folder),
# and the library stand-ins of stubs/lib.
set -euo pipefail
BASE=$(cd "$1" && pwd)
mkdir -p "$2"; OUT=$(cd "$2" && pwd)
rm -rf "$OUT"; mkdir -p "$OUT"
LIST=$(mktemp)
sed -n '/<!-- left-out:begin -->/,/<!-- left-out:end -->/p' "$BASE/README.md" \
  | awk '$1 == "not-yet-joined" || $1 == "stays-out" { print $2 }' > "$LIST"
cd "$BASE/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
  | awk 'FILENAME != "-" { if ($0 ~ /\/$/) dir[n++] = $0; else file[$0] = 1; next }
         ($0 in file) { next }
         { for (i = 0; i < n; i++) if (index($0, dir[i]) == 1) next; print }' "$LIST" - \
  | while IFS= read -r f; do mkdir -p "$OUT/$(dirname "$f")"; cp "$f" "$OUT/$f"; done
[ -d "$BASE/stubs/lib" ] && cp -r "$BASE/stubs/lib/." "$OUT/"
echo "app-sources.sh: $(find "$OUT" -type f | wc -l) sources staged, $(wc -l < "$LIST") left-out entries"
rm -f "$LIST"
