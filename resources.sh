#!/bin/sh
# Links the app's resources with those of its AAR libraries and writes R classes for all of them.
set -e
t=target
rm -rf $t/aarres && mkdir -p $t/aarres $t/generated-sources/r $t/classes
S=""; P=""
for a in $t/aars/*.aar; do
  d=$t/aarres/$(basename $a .aar)
  unzip -qo $a 'res/*' AndroidManifest.xml classes.jar -d $d 2>/dev/null || true
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  if [ -d $d/res ]; then
    # aapt reads <item type="id"> where newer AARs write <id>
    find $d/res -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    S="$S -S $d/res"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -A src/main/assets -F $t/resources.ap_ --extra-packages ${P#:}
