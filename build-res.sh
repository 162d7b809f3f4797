#!/bin/bash
# Unpacks the AARs' classes into target/classes; aapt2 links all res into resources.ap_ and R.
set -e
mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
    -DincludeTypes=aar -DoutputDirectory=target/aars
cd target
rm -rf aar flat gen && mkdir -p aar flat gen classes
for f in aars/*.aar; do
    n=$(basename "$f" .aar)
    unzip -qo "$f" -d "aar/$n"
    unzip -qo "aar/$n/classes.jar" -d classes
    if [ -n "$(ls -A "aar/$n/res" 2>/dev/null)" ]; then
        aapt2 compile --dir "aar/$n/res" -o "flat/$n.zip"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$n/AndroidManifest.xml")"
        linked="$linked -R flat/$n.zip"
    fi
done
aapt2 compile --dir ../src/main/res -o flat/app.zip
aapt2 link -o resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
    --manifest ../src/main/AndroidManifest.xml --java gen --auto-add-overlay \
    --extra-packages "${packages#:}" $linked -R flat/app.zip
javac -nowarn --release 8 -d classes $(find gen -name R.java)
