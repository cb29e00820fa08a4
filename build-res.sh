#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class path, makes R and the resource package
# with Debian's aapt, and writes the config that Robolectric reads in place of Gradle's.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r

# AAR classes (main AARs into classes, test-only AARs into test-classes), resources and package names
packages=()
res_dirs=()
for aar in $T/aars/*.aar $T/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  out=$T/classes
  case "$aar" in $T/test-aars/*) [ -e "$T/aars/$name.aar" ] && continue; out=$T/test-classes ;; esac
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d "$out" 2>/dev/null
    done
    # this aapt rejects format= on android: attributes inside declare-styleable
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/(<attr name="android:[A-Za-z_]+") format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
    fi
  fi
  [ "$out" = $T/classes ] || continue
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

# Merged assets: src/main/assets, and the dictionary database made from its SQL script with its version
assets=$T/merged-assets
rm -rf $assets && mkdir -p $assets src/main/assets && cp -R src/main/assets/. $assets/
python3 - $assets <<'EOF'
import sqlite3, sys
db = sqlite3.connect(sys.argv[1] + "/zidian_shuowen.db")
with open("src/main/sql/zidian_shuowen.sql", encoding="utf-8") as sql:
    db.executescript(sql.read())
db.commit()
version = db.execute("PRAGMA user_version").fetchone()[0]
db.close()
with open(sys.argv[1] + "/zidian_shuowen.info", "w") as info:
    info.write(str(version))
EOF
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A $assets \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.kk.dict.dictsw
EOF

# The stub resource server's data packs (see stubs/server/packs.py)
python3 stubs/server/packs.py $T/stub-packs
