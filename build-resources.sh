#!/usr/bin/env bash
# Called by Maven in generate-sources: puts each AAR's classes in target/classes, and links the AARs'
# and the app's resources with Debian's aapt2 into R classes and target/resources.ap_ for Robolectric.
set -e
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
cd target && rm -rf res && mkdir -p res classes generated-sources/r
packages=()
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes -x 'META-INF/*'
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    [ -d "$dir/res" ] && "$AAPT2" compile --dir "$dir/res" -o "res/$(basename "$dir").zip"
done
"$AAPT2" compile --dir ../src/main/res -o app.zip
"$AAPT2" link -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
    --auto-add-overlay $(printf -- '-R %s ' res/*.zip) -R app.zip \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" --java generated-sources/r -o resources.ap_
