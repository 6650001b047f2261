#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths, and runs Debian's aapt
# over the app's resources and theirs: it writes R for the app, for this project's own R packages
# and for every library whose R.txt is not empty, the resource apk that Robolectric reads, and
# com/android/tools/test_config.properties. Called by the pom at generate-sources: $1 is target/.
set -euo pipefail
target=$1
base=$(pwd)
own_packages="vellenor.lib.baseUI vellenor.lib.utils vellenor.lib.rxretrofit io.vellenor.common com.zenvitor.libstreaming"

unpack() { # $1: folder of copied AARs, $2: class output folder
    local aar dir jar
    [ -d "$1" ] || return 0
    mkdir -p "$2"
    while IFS= read -r aar; do
        dir=${aar%.aar}
        [ -f "$dir/.unpacked" ] && continue
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            if [[ $dir == */com/android/support/* ]]; then
                # The old support library is here only for Glide 3's Fragment classes: it keeps
                # its own R, and its resources (older twins of androidx's) stay out of aapt.
                unzip -q -o "$jar" -d "$2" -x 'META-INF/*' 'module-info.class'
            else
                unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class' '*/R.class' '*/R$*.class'
            fi
        done
        if [ -d "$dir/res" ]; then
            # The old aapt reads neither <id name=…> nor formats on android: attributes, and wants
            # "@+id/" where a layout names an id it does not declare.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
        touch "$dir/.unpacked"
    done < <(find "$1" -name '*.aar' | sort)
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=$own_packages
while IFS= read -r manifest; do
    dir=$(dirname "$manifest")
    [[ $dir == */com/android/support/* ]] && continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)"
    fi
done < <(find "$target/aar/main" -name AndroidManifest.xml 2>/dev/null | sort)

assets="$base/src/main/assets"
asset_args=()
[ -d "$assets" ] && asset_args=(-A "$assets")
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    --min-sdk-version 21 --target-sdk-version 29 \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$(echo $packages | tr ' ' ':')" \
    -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets
android_custom_package=com.dormero.liveapp
PROPS
