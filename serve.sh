#!/bin/bash
# Starts, unless already running, the stand-in servers the app reaches on this machine:
# - the content server (phrasebook.zip and lesson audio, built into target/content by the build)
#   on 127.0.0.1:8765;
# - the translation stand-in (stubs/translate) on 127.0.0.1:443, with its certificate, trust
#   store, hosts file and process id in target/translate (the JVM flags in pom.xml point there).
cd "$(dirname "$0")"
mkdir -p target/content
if ! curl -s -o /dev/null http://127.0.0.1:8765/; then
    nohup python3 -m http.server --bind 127.0.0.1 8765 --directory "$PWD/target/content" > /dev/null 2>&1 &
    for i in $(seq 50); do curl -s -o /dev/null http://127.0.0.1:8765/ && break; sleep 0.1; done
fi
if [ ! -f target/translate/truststore.p12 ] || ! curl -s -o /dev/null --cacert target/translate/server.crt \
        --resolve translate.yandex.net:443:127.0.0.1 https://translate.yandex.net/; then
    # an old stand-in of this checkout, by the process id it left beside its certificate
    [ -f target/translate/server.pid ] && kill "$(cat target/translate/server.pid)" 2> /dev/null
    bash stubs/translate/make-certs.sh target/translate
    nohup python3 stubs/translate/server.py target/translate > target/translate/server.log 2>&1 &
    echo $! > target/translate/server.pid
    for i in $(seq 50); do
        curl -s -o /dev/null --cacert target/translate/server.crt --resolve translate.yandex.net:443:127.0.0.1 \
            https://translate.yandex.net/ && break
        sleep 0.1
    done
fi
