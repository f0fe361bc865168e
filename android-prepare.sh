#!/usr/bin/env bash
# Called by Maven in generate-sources: unpacks the AARs' classes onto the class path, makes
# com.chrismax.europetv.R and resources.ap_ with Debian's aapt, and a self-signed certificate
# for the file-host stand-in (files.example, api.example).
set -euo pipefail
BASE=$1 GEN=$2 CLASSES=$3 TEST_CLASSES=$4
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mkdir -p "$CLASSES" "$TEST_CLASSES" "$GEN/gen" "$GEN/exploded" "$GEN/tls"

explode() { # $1 = aar, $2 = where its classes go; prints the unpacked folder
  local dir="$GEN/exploded/$(basename "$1" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && jar xf "$j" && rm -rf META-INF)
    done
    touch "$dir/.done"
  fi
  echo "$dir"
}

RES_ARGS=() PKGS=()
for aar in "$GEN"/aar/main/*.aar; do
  dir=$(explode "$aar" "$CLASSES")
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    RES_ARGS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$GEN"/aar/all/*.aar; do # test-only AARs (androidx.test:monitor)
  [ -f "$GEN/aar/main/$(basename "$aar")" ] || explode "$aar" "$TEST_CLASSES" >/dev/null
done

aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" \
  "${RES_ARGS[@]}" -I "$FW" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$GEN/gen" -F "$GEN/resources.ap_"

if [ ! -f "$GEN/tls/truststore.p12" ]; then
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=files.example \
    -ext SAN=dns:files.example,dns:api.example,dns:localhost \
    -storetype PKCS12 -keystore "$GEN/tls/server.p12" -storepass changeit -keypass changeit
  keytool -exportcert -alias server -keystore "$GEN/tls/server.p12" -storepass changeit -file "$GEN/tls/server.cer"
  keytool -importcert -noprompt -alias server -file "$GEN/tls/server.cer" \
    -storetype PKCS12 -keystore "$GEN/tls/truststore.p12" -storepass changeit
fi
