#!/bin/bash
# Makes what the translation stand-in (server.py) and the JVM need so that the two hosts
# TranslationRepository names reach it on this machine:
#   server.crt/server.key  a locally made certificate for translate.googleapis.com and translate.yandex.net
#   truststore.p12         a trust store holding only that certificate   (javax.net.ssl.trustStore, password changeit)
#   hosts                  both hosts, localhost and this machine's name on 127.0.0.1 (jdk.net.hosts.file)
# Usage: bash make-certs.sh OUT_DIR
set -e
out=${1:?usage: make-certs.sh OUT_DIR}
mkdir -p "$out"
openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=translate.googleapis.com" \
    -addext "subjectAltName=DNS:translate.googleapis.com,DNS:translate.yandex.net" \
    -keyout "$out/server.key" -out "$out/server.crt" 2>/dev/null
rm -f "$out/truststore.p12"
keytool -importcert -noprompt -alias translate-stand-in -file "$out/server.crt" \
    -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null 2>&1
printf '127.0.0.1 localhost %s\n127.0.0.1 translate.googleapis.com translate.yandex.net\n' "$(hostname)" > "$out/hosts"
