#!/usr/bin/env bash
# Builds and runs the app under Robolectric, its host here.
#   ./run.sh test    runs the tests
#   ./run.sh start   starts the app (MyApp, then the launcher activity) and prints its screen
# Both unpack the AARs that Maven resolves, compile the resources with Debian's aapt into
# target/aar, start the stand-in server of stubs/server and stop it when Maven is done.
set -euo pipefail
cd "$(dirname "$0")"
T=target/aar
S=target/stub-server
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.obtedor.videodownloader
HOSTS="videos.test api.like-video.com id-biugo-api.zbisq.com noizz.app www.biugoing.com m.tiktok.com api2.musical.ly api2-16-h2.musical.ly"

need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f "$FRAMEWORK" ] || need+=(android-framework-res)
command -v unzip >/dev/null || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi

# The AARs: their classes merged into one jar, their res/ handed to aapt after the app's.
rm -rf "$T" && mkdir -p "$T/lib" "$T/classes" "$T/gen"
mvn -q -B dependency:build-classpath -DincludeTypes=aar -Dmdep.outputFile="$T/aars.txt"
res=(-S src/main/res)
pkgs=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  d="$T/lib/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$d/res" ]; then
    # Syntax that aapt v1 rejects: <id name=x/>, format= on android: attributes, @id/ before @+id/.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
(cd "$T/classes" && jar cfM ../aar-classes.jar .)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$FRAMEWORK" -J "$T/gen" -F "$T/resources.apk"

# The AARs' code reads an R of its own package: each extends the app's R, type by type.
R="$T/gen/${APP//.//}/R.java"
sed -i 's/public static final class/public static class/' "$R"
types=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' "$R")
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$pkg" = "$APP" ] && continue
  mkdir -p "$T/gen/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"; } > "$T/gen/${pkg//.//}/R.java"
done
mkdir -p "$T/test-config/com/android/tools"
cat > "$T/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=$APP
EOF

# The stand-in server answers the app's fixed hosts on this machine's ports 80 and 443.
rm -rf "$S" && mkdir -p "$S"
for h in $HOSTS; do echo "127.0.0.1 $h"; done > "$S/hosts"
san=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)
keytool -genkeypair -keystore "$S/server.jks" -storepass changeit -keypass changeit -alias stub \
  -keyalg RSA -dname CN=stub -validity 3650 -ext "SAN=${san%,}" >/dev/null 2>&1
keytool -exportcert -keystore "$S/server.jks" -storepass changeit -alias stub -file "$S/stub.cer" >/dev/null 2>&1
keytool -importcert -noprompt -keystore "$S/trust.jks" -storepass changeit -alias stub -file "$S/stub.cer" >/dev/null 2>&1
java stubs/server/StubServer.java stubs/server/catalogue.tsv "$S/server.jks" > "$S/server.log" 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for _ in $(seq 100); do grep -q listening "$S/server.log" && break; sleep 0.2; done
grep -q listening "$S/server.log" || { cat "$S/server.log" >&2; exit 1; }

case "${1:-test}" in
  test)  mvn -B test ;;
  start) mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false ;;
  *)     echo "usage: $0 [test|start]" >&2; exit 2 ;;
esac
