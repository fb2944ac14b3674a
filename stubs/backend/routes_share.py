"""Share action logs and interaction counts (stored per id and type)."""
from server import ok, DB


def add_action_log(req):
    log = req.json if isinstance(req.json, dict) else dict(req.params)
    logs = DB.setdefault("share_action_logs", [])
    logs.append(log)
    return ok({"total": len(logs)})


def add_one_count(req):
    p = req.params
    counts = DB.setdefault("share_counts", {}).setdefault(p["id"] + "|" + p["type"], {})
    kind = p["countType"]
    counts[kind] = counts.get(kind, 0) + int(p["count"])
    return ok({"id": p["id"], "type": p["type"], "countType": kind, "count": counts[kind]})


ROUTES = {
    "/api/base/addActionLog": add_action_log,
    "/api/base/addOneCount": add_one_count,
}
