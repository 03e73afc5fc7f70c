#!/bin/bash
# Makes the server stand-in's self-signed certificate for every host the app names (stubs/hosts),
# once per build folder. The test JVM trusts it through surefire's argLine.
set -e
ks="$1"
[ -f "$ks" ] && exit 0
mkdir -p "$(dirname "$ks")"
san=$(awk '$1 !~ /^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$(dirname "$0")/../stubs/hosts")
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "SAN=$san" -storetype PKCS12 -keystore "$ks" -storepass stubserver -keypass stubserver
