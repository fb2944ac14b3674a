#!/usr/bin/env python3
"""Stand-in for the app's news server, which cannot be had here.

A small working replacement (Python 3 standard library only). Every endpoint that an `Api`
class of the app names is answered from the seed data in seed/*.json and from the request
(filter, page, sort, count, store). Each routes_*.py beside this file holds one area's
endpoints in a dict ROUTES = {"/path": handler}; a handler takes a Request and returns the
JSON object to send (use ok(data) for {"code":0,"data":data}).

Run: python3 server.py [address]   (default http://127.0.0.1:8098/)
"""
import copy, glob, importlib, json, os, sys, tempfile, threading
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
FILES = tempfile.mkdtemp(prefix="backend-files-")
LOCK = threading.RLock()
DB = {}
ROUTES = {}


def load_seed():
    DB.clear()
    for path in sorted(glob.glob(os.path.join(HERE, "seed", "*.json"))):
        with open(path, encoding="utf-8") as f:
            DB.update(json.load(f))


def ok(data=None, **extra):
    reply = {"code": 0, "data": data}
    reply.update(extra)
    return reply


def fail(message, code=1):
    return {"code": code, "message": message}


def page_of(items, params, size=10):
    """Slice one 1-based page of items with params page/pageNo and rows/pageSize."""
    page = int(params.get("page") or params.get("pageNo") or 1)
    size = int(params.get("rows") or params.get("pageSize") or size)
    return items[(page - 1) * size: page * size]


class Request:
    def __init__(self, handler, method):
        url = urlparse(handler.path)
        self.method, self.path, self.base_url = method, url.path, BASE_URL
        self.params = {k: v[0] for k, v in parse_qs(url.query).items()}
        self.json, self.files, self.body = None, {}, b""
        length = int(handler.headers.get("Content-Length") or 0)
        if length:
            self.body = handler.rfile.read(length)
        self.whole = len(self.body) == length
        ctype = handler.headers.get("Content-Type") or ""
        if "multipart/form-data" in ctype:
            msg = BytesParser().parsebytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + self.body)
            for part in msg.get_payload():
                name = part.get_param("name", header="content-disposition")
                filename = part.get_filename()
                data = part.get_payload(decode=True) or b""
                if filename:
                    self.files[name] = (filename, data)
                else:
                    self.params[name] = data.decode("utf-8")
        elif "x-www-form-urlencoded" in ctype:
            self.params.update({k: v[0] for k, v in parse_qs(self.body.decode("utf-8")).items()})
        elif self.body:
            try:
                self.json = json.loads(self.body.decode("utf-8"))
            except ValueError:
                self.json = None
            if isinstance(self.json, dict):
                self.params.update({k: v for k, v in self.json.items() if not isinstance(v, (dict, list))})


def save_file(filename, data):
    name = "%d_%s" % (len(os.listdir(FILES)), os.path.basename(filename) or "file")
    with open(os.path.join(FILES, name), "wb") as f:
        f.write(data)
    return BASE_URL + "files/" + name


def core_reset(req):
    with LOCK:
        load_seed()
    return ok()


def core_state(req):
    return ok(DB.get(req.params.get("key")))


def compact(reply):
    """JSON as a server writes it: no spaces between items."""
    return json.dumps(reply, ensure_ascii=False, separators=(",", ":")).encode("utf-8")


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def send(self, status, body, ctype="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def handle_any(self, method):
        req = Request(self, method)
        if not req.whole:
            return  # the client went away before Content-Length bytes came: store nothing, answer nothing
        if req.path.startswith("/files/"):
            path = os.path.join(FILES, os.path.basename(req.path))
            if os.path.isfile(path):
                with open(path, "rb") as f:
                    return self.send(200, f.read(), "application/octet-stream")
        handler = ROUTES.get(req.path)
        if handler is None:
            return self.send(404, compact(fail("not found: " + req.path, 404)))
        with LOCK:
            reply = handler(req)
        self.send(200, compact(reply))

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")


BASE_URL = "http://127.0.0.1:8098/"


def main():
    global BASE_URL
    if len(sys.argv) > 1:
        BASE_URL = sys.argv[1]
    BASE_URL = BASE_URL.rstrip("/") + "/"
    load_seed()
    ROUTES.update({"/__reset": core_reset, "/__state": core_state})
    sys.path.insert(0, HERE)
    for path in sorted(glob.glob(os.path.join(HERE, "routes_*.py"))):
        ROUTES.update(importlib.import_module(os.path.basename(path)[:-3]).ROUTES)
    url = urlparse(BASE_URL)
    server = ThreadingHTTPServer((url.hostname, url.port or 80), Handler)
    print("backend stand-in on " + BASE_URL, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    sys.modules.setdefault("server", sys.modules[__name__])
    main()
