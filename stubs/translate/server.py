#!/usr/bin/env python3
"""Stand-in for the two translation servers TranslationRepository names (translate.googleapis.com
and translate.yandex.net), neither of which can be had here. It answers the two reply forms the
repository parses, translating the Spanish text with Debian's apertium where apertium has a pair
from Spanish into the asked language, and answering with no translation otherwise.

Usage: python3 server.py CERT_DIR [PORT]   (CERT_DIR made by make-certs.sh; PORT defaults to 443)
Listens with TLS on 127.0.0.1. Standard library only.
"""
import json
import ssl
import subprocess
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

# Two-letter codes the app uses -> apertium's three-letter names (newer pairs are named spa-xxx).
ISO3 = {"ca": "cat", "gl": "glg", "pt": "por", "it": "ita", "ro": "ron", "eo": "epo", "oc": "oci",
        "an": "arg", "ast": "ast", "en": "eng", "fr": "fra", "eu": "eus"}


def installed_modes():
    try:
        out = subprocess.run(["apertium", "-l"], capture_output=True, text=True, timeout=30).stdout
    except OSError:
        return set()
    return {line.strip() for line in out.splitlines() if line.strip()}


MODES = installed_modes()


def translate(text, target):
    """Spanish text into target (two-letter code); None when there is no pair or no output."""
    for mode in ("es-" + target, "spa-" + ISO3.get(target, target)):
        if mode in MODES:
            result = subprocess.run(["apertium", "-u", mode], input=text, capture_output=True,
                                    text=True, timeout=60)
            translated = result.stdout.strip()
            return translated if result.returncode == 0 and translated else None
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        if url.path == "/translate_a/single":
            # Google's form: one line, [[["translation","source",...]],null,"es"].
            source = query.get("q", "")
            translated = translate(source, query.get("tl", ""))
            if translated is None:
                self.reply(400, [None, None, query.get("sl", "es")])
            else:
                self.reply(200, [[[translated, source, None, None, 10]], None, query.get("sl", "es")])
        elif url.path == "/api/v1.5/tr.json/translate":
            # Yandex's form: {"code":200,"lang":"es-xx","text":["translation"]}.
            lang = query.get("lang", "")
            translated = translate(query.get("text", ""), lang[3:]) if lang.startswith("es-") else None
            if translated is None:
                self.reply(501, {"code": 501, "message": "The specified translation direction is not supported"})
            else:
                self.reply(200, {"code": 200, "lang": lang, "text": [translated]})
        else:
            self.reply(404, {"code": 404, "message": "Not found"})

    def reply(self, status, body):
        data = json.dumps(body, ensure_ascii=False, separators=(",", ":")).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write("translate stand-in: %s\n" % (fmt % args))


def main():
    if len(sys.argv) < 2:
        sys.exit(__doc__)
    cert_dir = sys.argv[1]
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 443
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(cert_dir + "/server.crt", cert_dir + "/server.key")
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    sys.stderr.write("translate stand-in on 127.0.0.1:%d, apertium modes: %s\n"
                     % (port, " ".join(sorted(MODES)) or "none"))
    server.serve_forever()


if __name__ == "__main__":
    main()
