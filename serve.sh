#!/bin/bash
# Starts, unless already running, the stand-in servers the app reaches on this machine:
# the content server (phrasebook.zip and lesson audio, built into target/content by the build).
cd "$(dirname "$0")"
mkdir -p target/content
if ! curl -s -o /dev/null http://127.0.0.1:8765/; then
    nohup python3 -m http.server --bind 127.0.0.1 8765 --directory "$PWD/target/content" > /dev/null 2>&1 &
    for i in $(seq 50); do curl -s -o /dev/null http://127.0.0.1:8765/ && break; sleep 0.1; done
fi
