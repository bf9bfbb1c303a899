#!/usr/bin/env bash
# Stands in for the Android Gradle plugin here: unpacks the AARs that Maven copied (classes into
# target/classes, test AARs into target/test-classes), compiles every res/ dir with Debian's aapt into
# target/resources.ap_ and R.java, and writes each library's R from the merged symbols.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target U=target/aar R=target/generated-sources/r FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$U" "$R" "$T/ids" && mkdir -p "$U" "$R" "$T/classes" "$T/test-classes" "$T/ids/values"
# Packages whose R.java the sources already hold.
own="com.app.wantlist androidx.lifecycle.ktx androidx.lifecycle.viewmodel.ktx androidx.lifecycle.viewmodel.savedstate"

unpack() { # $1: folder of AARs, $2: where their classes go
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=$U/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    echo "$d"
  done
}
libs=$(unpack "$T/aars" "$T/classes")
unpack "$T/test-aars" "$T/test-classes" > /dev/null

# aapt v1 reads no aapt2-era syntax: patch the unpacked copies.
res=()
for d in $libs; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[^>]*>[^<]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<font name="([^"]*)">([^<]*)</font>#<item type="font" name="\1">\2</item>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  res+=(-S "$d/res")
done

# Every id named anywhere, declared up front, so a reference before its @+id declaration resolves.
{ echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "$U"/*/res 2>/dev/null | sed 's#@+id/##'
    cat "$U"/*/R.txt 2>/dev/null | awk '$2 == "id" {print $3}'; } | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${res[@]}" -S "$T/ids" --min-sdk-version 21 --target-sdk-version 30 \
  -J "$R" --output-text-symbols "$T" -F "$T/resources.ap_"

# Library code reads its own <package>.R: give each package the symbols of its R.txt, valued from the merge.
for d in $libs; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case " $own " in *" $pkg "*) continue ;; esac
  echo "$pkg $d/R.txt"
done | sort | awk '{a[$1] = a[$1] " " $2} END {for (p in a) print p a[p]}' | while read -r pkg txts; do
  out=$R/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  cat $txts | sort -u | awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; $1 = $2 = $3 = ""; v[k] = substr($0, 4); t[k] = FILENAME; next }
    { k = $2 " " $3; if (k in v) { arr = ($1 == "int[]") ? "[]" : ""; val = v[k]; gsub(/[{}]/, "", val)
        if (arr != "") val = "{" val "}"
        body[$2] = body[$2] "    public static final int" arr " " $3 " = " val ";\n" } }
    END { print "package " pkg ";\npublic final class R {"
      for (c in body) print "  public static final class " c " {\n" body[c] "  }"
      print "}" }' "$T/R.txt" - > "$out"
done
