#!/usr/bin/env bash
# Android resource step for a plain-Maven build (run by exec-maven-plugin in generate-sources).
#
#  1. explode every AAR that maven-dependency-plugin copied to target/aar/{main,test}
#  2. put each AAR's classes.jar (+ libs/*.jar) on the class path by unzipping it into
#     target/classes (main AARs) or target/test-classes (test-scoped AARs, e.g. androidx.test:monitor)
#  3. copy each AAR's res/ and rewrite the few aapt2-only constructs that aapt1 rejects
#  4. run aapt1 once: app res + all library res merged into the app package; writes
#     target/resources.ap_ (read by Robolectric), R.java for the app package and R.txt;
#     then an R.java for every library package that has an R.txt (its names, the merged ids)
#  5. if the app keeps a hand-written R.java: drop aapt's app R.java and check that every
#     id in the hand-written R of a resource the app defines or uses equals the id aapt
#     assigned (public.xml must pin them); entries that nothing defines or uses are skipped
set -euo pipefail

BASEDIR=${BASEDIR:?}
TARGET=${TARGET:-$BASEDIR/target}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
APP_RES=${APP_RES:-$BASEDIR/src/main/res}
APP_ASSETS=${APP_ASSETS:-$BASEDIR/src/main/assets}
GEN=${GEN:-$TARGET/generated-sources/aapt}
CHECK_R=${CHECK_R:-true}
MAX_RES_VERSION=${MAX_RES_VERSION:-}   # e.g. 29: skip library res dirs qualified -v30 and up
STUB_LIBS=${STUB_LIBS:-}               # dirs laid out like an exploded AAR (manifest, R.txt, res/): stand-in libraries

command -v "$AAPT" >/dev/null || { echo "android-res: '$AAPT' not found: run setup.sh (apt-get install aapt android-framework-res)" >&2; exit 1; }
if [ -d "$FRAMEWORK_RES" ]; then
  # a directory holding resources.arsc + AndroidManifest.xml taken out of an android-all jar
  # (aapt1 cannot open the android-all jar itself: it is ZIP64); repack them as a small apk
  mkdir -p "$TARGET/aar"
  (cd "$FRAMEWORK_RES" && jar --create --file "$TARGET/aar/framework-res.apk" --no-compress --no-manifest AndroidManifest.xml resources.arsc)
  FRAMEWORK_RES=$TARGET/aar/framework-res.apk
fi
[ -f "$FRAMEWORK_RES" ] || { echo "android-res: $FRAMEWORK_RES missing: run setup.sh" >&2; exit 1; }

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

WORK=$TARGET/aar
rm -rf "$WORK/exploded" "$WORK/res" "$WORK/rtxt" "$GEN"
mkdir -p "$WORK/exploded" "$WORK/res" "$WORK/rtxt" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

# 1 + 2: explode AARs, classes onto the class path
explode() { # $1 = dir of .aar files, $2 = class output dir
  [ -d "$1" ] || return 0
  local aar name dir jar
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$WORK/exploded/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    rm -rf "$2/module-info.class" "$2/META-INF/versions" "$2/META-INF/MANIFEST.MF"
    echo "$dir"
  done
}
MAIN_DIRS=$(explode "$WORK/main" "$TARGET/classes")
for d in $STUB_LIBS; do MAIN_DIRS="$MAIN_DIRS $d"; done
explode "$WORK/test" "$TARGET/test-classes" >/dev/null

# 3: library res, most-dependent library first (its R.txt holds its dependencies' symbols too,
#    so "longest R.txt first" is a topological order); the app's res goes first of all:
#    for aapt1 the left-most -S wins a clash.
RES_ARGS=(-S "$APP_RES")
EXTRA_PKGS=()
APP_PKG=$(pkg_of "$MANIFEST")
while read -r _ dir; do
  name=$(basename "$dir")
  pkg=$(pkg_of "$dir/AndroidManifest.xml")
  if [ -s "$dir/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then
    [ -f "$WORK/rtxt/$pkg" ] || EXTRA_PKGS+=("$pkg")
    cat "$dir/R.txt" >> "$WORK/rtxt/$pkg"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$WORK/res/$name"
    # aapt2-only syntax that aapt1 rejects:
    #  <id name="x"/>                              -> <item type="id" name="x"/>
    #  <attr name="android:foo" format="..."/>     -> format dropped (aapt1: "already defined")
    #  <dimen name="x">30%</dimen>                 -> <item type="dimen" format="fraction"> (aapt1: "Fraction types not allowed")
    find "$WORK/res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    #  forward references @id/x (aapt1 wants the id declared first) -> @+id/x
    find "$WORK/res/$name" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    #  <macro name="m">?attr/x</macro> (material >= 1.7): inline every @macro/m, drop the macros
    if grep -rqs '<macro ' "$WORK/res/$name"; then
      grep -rhs '<macro name=' "$WORK/res/$name" \
        | sed -E -n 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s%@macro/\1([^A-Za-z0-9_]|$)%\2\\1%g#p' > "$WORK/macros.sed"
      find "$WORK/res/$name" -name '*.xml' -exec sed -i -E -f "$WORK/macros.sed" -e '/<macro name=/d' {} +
    fi
    RES_ARGS+=(-S "$WORK/res/$name")
  fi
done < <(for d in $MAIN_DIRS; do echo "$( [ -f "$d/R.txt" ] && wc -l < "$d/R.txt" || echo 0) $d"; done | sort -k1,1nr -k2)

# 4: aapt1
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")
EXTRA_ARG=()
[ -n "$MAX_RES_VERSION" ] && EXTRA_ARG+=(--max-res-version "$MAX_RES_VERSION")
# aapt gets its own copy of the manifest: attributes that framework-res API 29 does not know
# (android:dataExtractionRules, android:enableOnBackInvokedCallback on API 29, ...) are dropped from it and
# aapt re-run. Robolectric reads the original manifest (android_merged_manifest), not this copy.
mkdir -p "$WORK/manifest"
AAPT_MANIFEST=$WORK/manifest/AndroidManifest.xml
cp "$MANIFEST" "$AAPT_MANIFEST"
for attempt in 1 2 3 4 5; do
  if "$AAPT" package -f -m --auto-add-overlay --non-constant-id \
       -M "$AAPT_MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
       -J "$GEN" --output-text-symbols "$TARGET" "${EXTRA_ARG[@]}" \
       -F "$TARGET/resources.ap_" 2> "$WORK/aapt.err"; then
    grep -v '^max res' "$WORK/aapt.err" >&2 || true
    break
  fi
  # also values API 29 does not know, e.g. foregroundServiceType="camera" (API 30)
  unknown=$(sed -n -e "s#^$AAPT_MANIFEST:[0-9]*: error: No resource identifier found for attribute '\([A-Za-z]*\)' in package 'android'#\1#p" \
    -e "s#^$AAPT_MANIFEST:[0-9]*: error: Error: String types not allowed (at '\([A-Za-z]*\)' with value .*#\1#p" "$WORK/aapt.err" | sort -u)
  if [ -z "$unknown" ] || [ $attempt = 5 ]; then cat "$WORK/aapt.err" >&2; exit 1; fi
  for a in $unknown; do
    echo "android-res: dropping android:$a (unknown to the framework-res) from aapt's copy of the manifest" >&2
    sed -i -E "s#[[:space:]]android:$a=\"[^\"]*\"##g" "$AAPT_MANIFEST"
  done
done

# 4b: one R.java per library package, as the Android Gradle plugin does: the names of the
#     library's own R.txt, with the ids aapt assigned in the merged table ($TARGET/R.txt).
#     (aapt's --extra-packages would also work but writes the full merged R for each package:
#     ~25 x 6000 fields, 3x slower aapt + javac.) A name the merged table lacks (e.g. defined only
#     in a skipped -v31 dir) gets 0, so a library touching it fails with Resources$NotFoundException.
for pkg in "${EXTRA_PKGS[@]}"; do
  out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    !(($2 " " $3) in seen) {
      seen[$2 " " $3] = 1; k = $2 " " $3
      if (!($2 in body)) order[++n] = $2
      if ($1 == "int[]") v = (k in val) ? val[k] : "{ }"; else v = (k in val) ? val[k] : "0"
      if (!(k in val)) missing++
      body[$2] = body[$2] "    public static " $1 " " $3 " = " v ";\n"
    }
    END {
      print "/* generated by build/android-res.sh from the library R.txt and the merged table */"
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (i = 1; i <= n; i++) print "  public static final class " order[i] " {\n    private " order[i] "() {}\n" body[order[i]] "  }"
      print "}"
      if (missing) printf "android-res: %s: %d symbols of its R.txt are not in the merged table (set to 0)\n", pkg, missing > "/dev/stderr"
    }' "$TARGET/R.txt" "$WORK/rtxt/$pkg" > "$out"
done

# 5: hand-written app R
HAND_R=$BASEDIR/src/main/java/${APP_PKG//.//}/R.java
if [ -f "$HAND_R" ]; then
  rm -f "$GEN/${APP_PKG//.//}/R.java"
  if [ "$CHECK_R" != false ]; then   # true: fail on a difference; warn: only print
    declare -A ID
    while read -r _ type name value; do ID[$type/$name]=$((value)); done < <(grep -v '^int\[\]' "$TARGET/R.txt")
    # type/name of every resource the app defines (res files, values, @+id) or uses (@type/name in
    # res and manifest, R.type.name in the code); '.' in a name is '_' in R
    declare -A WANT
    while read -r key; do WANT[${key//./_}]=1; done < <(
      find "$APP_RES" -mindepth 2 -type f ! -path '*/values*' | sed -E 's#.*/([a-z]+)(-[^/]*)?/([^./]+)[^/]*$#\1/\3#'
      grep -rhoE '<[a-z]+ name="[^"]+"' "$APP_RES"/values* | sed -E 's#<([a-z]+) name="([^"]+)"#\1/\2#'
      grep -rhoE '<item type="[a-z]+" name="[^"]+"' "$APP_RES"/values* | sed -E 's#<item type="([a-z]+)" name="([^"]+)"#\1/\2#'
      grep -rhoE '@\+?[a-z]+/[A-Za-z0-9_.]+' "$APP_RES" "$MANIFEST" | sed -E 's#^@\+?##'
      grep -rhoE '(^|[^A-Za-z0-9_.])R\.[a-z]+\.[A-Za-z0-9_]+' "$BASEDIR/src/main/java" | sed -E 's#^.*R\.([a-z]+)\.#\1/#')
    bad=0; class=""
    while IFS= read -r line; do
      if [[ $line =~ class[[:space:]]+([A-Za-z_][A-Za-z0-9_]*)[[:space:]]*\{ ]]; then class=${BASH_REMATCH[1]}; fi
      if [[ $class != styleable && $line =~ int[[:space:]]+([A-Za-z0-9_]+)[[:space:]]*=[[:space:]]*(0[xX][0-9a-fA-F]+|[0-9]+)[[:space:]]*\; ]]; then
        n=${BASH_REMATCH[1]}; v=$((BASH_REMATCH[2]))
        [ -n "${WANT[$class/$n]:-}" ] || continue
        got=${ID[$class/$n]:-}
        if [ "$got" != "$v" ]; then
          bad=$((bad + 1))
          [ $bad -le 20 ] && printf 'android-res: R.%s.%s is %d (0x%x) in %s but aapt assigned %s\n' "$class" "$n" "$v" "$v" "$HAND_R" \
            "$( [ -n "$got" ] && printf '%d (0x%x)' "$got" "$got" || echo 'nothing (no such resource)')" >&2
        fi
      fi
    done < "$HAND_R"
    if [ $bad != 0 ]; then
      echo "android-res: $bad ids of $HAND_R differ from aapt's: pin them in res/values/public.xml (build/gen-public-xml.sh)" >&2
      [ "$CHECK_R" = warn ] || exit 1
    fi
  fi
fi
echo "android-res: ${#EXTRA_PKGS[@]} library R packages, $(( ${#RES_ARGS[@]} / 2 )) res dirs, $(wc -l < "$TARGET/R.txt") symbols -> $TARGET/resources.ap_"
