#!/bin/bash
# Builds R.java and target/resources.ap_ from src/main/res and the libraries' res, and puts the libraries' classes in place.
set -e
T=target
mkdir -p $T/generated-sources/r $T/classes
for lib in actionbarsherlock viewpagerindicator; do
  rm -rf $T/aar/$lib && unzip -qo $T/aar/$lib.aar -d $T/aar/$lib
  unzip -qo $T/aar/$lib/classes.jar -x 'META-INF/*' -d $T/classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $T/aar/actionbarsherlock/res -S $T/aar/viewpagerindicator/res \
  --extra-packages com.actionbarsherlock:com.viewpagerindicator:com.valdaza.apps \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes && unzip -qo $T/aar/monitor.aar classes.jar -d $T/aar/monitor && unzip -qo $T/aar/monitor/classes.jar -x 'META-INF/*' -d $T/test-classes
