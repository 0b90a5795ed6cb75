#!/bin/bash
# Builds the sample databases and the content folder from the SQL text beside this script.
# $1: the build directory (target). Makes:
#   $1/assets/databases/cudu_con_es.db               (bundled asset)
#   $1/content/phrasebook.zip                        (holds phrasebook.db; served by the content server)
#   $1/content/audio/<level>/<catId>.zip             (lesson audio: lesson-001/<audio name of each line>)
# Uses sqlite3, python3 (wave, zipfile, sqlite3 modules) and bash only. Quick and idempotent: nothing is
# rebuilt while every output is newer than the SQL text and this script.
set -e
OUT="$1"
[ -n "$OUT" ] || { echo "usage: build-data.sh TARGET_DIR" >&2; exit 1; }
SRC="$(cd "$(dirname "$0")" && pwd)"
CONV_DB="$OUT/assets/databases/cudu_con_es.db"
PHRASE_ZIP="$OUT/content/phrasebook.zip"
AUDIO="$OUT/content/audio"
STAMP="$OUT/.sample-data.stamp"

up_to_date() {
  local out src
  [ -d "$AUDIO" ] || return 1
  for out in "$CONV_DB" "$PHRASE_ZIP" "$STAMP"; do
    [ -f "$out" ] || return 1
    for src in "$SRC/cudu_con_es.sql" "$SRC/phrasebook.sql" "$SRC/build-data.sh"; do
      [ "$out" -nt "$src" ] || return 1
    done
  done
}
up_to_date && exit 0

mkdir -p "$OUT/assets/databases" "$OUT/content"
TMP="$(mktemp -d)"
trap 'rm -rf "$TMP"' EXIT

# Conversations: units, categories and lines
sqlite3 -bail "$TMP/cudu_con_es.db" < "$SRC/cudu_con_es.sql"
mv -f "$TMP/cudu_con_es.db" "$CONV_DB"

# Phrasebook, zipped; SplashActivity downloads and unzips it into the databases directory
sqlite3 -bail "$TMP/phrasebook.db" < "$SRC/phrasebook.sql"
python3 - "$TMP/phrasebook.db" "$TMP/phrasebook.zip" <<'PY'
import sys, zipfile
src, dst = sys.argv[1], sys.argv[2]
with zipfile.ZipFile(dst, "w", zipfile.ZIP_DEFLATED) as z:
    info = zipfile.ZipInfo("phrasebook.db", date_time=(2020, 1, 1, 0, 0, 0))
    info.compress_type = zipfile.ZIP_DEFLATED
    with open(src, "rb") as f:
        z.writestr(info, f.read())
PY
mv -f "$TMP/phrasebook.zip" "$PHRASE_ZIP"

# Lesson audio: one short plain tone per line (8 kHz mono 16-bit WAV), one zip per category
rm -rf "$AUDIO"
python3 - "$CONV_DB" "$AUDIO" <<'PY'
import io, math, os, sqlite3, struct, sys, wave, zipfile
db, root = sys.argv[1], sys.argv[2]

def tone(hz, ms=300, rate=8000):
    buf = io.BytesIO()
    with wave.open(buf, "wb") as w:
        w.setnchannels(1); w.setsampwidth(2); w.setframerate(rate)
        n = rate * ms // 1000
        w.writeframes(b"".join(struct.pack("<h", int(8000 * math.sin(2 * math.pi * hz * i / rate))) for i in range(n)))
    return buf.getvalue()

con = sqlite3.connect(db)
for cat_id, level in con.execute("select _id, unit_id from Category order by _id"):
    folder = os.path.join(root, str(level))
    os.makedirs(folder, exist_ok=True)
    with zipfile.ZipFile(os.path.join(folder, "%d.zip" % cat_id), "w", zipfile.ZIP_DEFLATED) as z:
        for number, audio in con.execute("select number, audio from Conversation where cate_id = ? order by number", (cat_id,)):
            info = zipfile.ZipInfo("lesson-001/" + audio, date_time=(2020, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            z.writestr(info, tone(440 + 40 * number))
con.close()
PY
touch "$STAMP"
