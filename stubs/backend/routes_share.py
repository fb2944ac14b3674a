"""Share action logs and interaction counts (stored per id and type, read back by queryCount)."""
from server import ok, fail, DB


def add_action_log(req):
    log = req.json if isinstance(req.json, dict) else dict(req.params)
    logs = DB.setdefault("share_action_logs", [])
    logs.append(log)
    return ok({"total": len(logs)})


def counts_of(id_, type_):
    return DB.setdefault("share_counts", {}).setdefault(id_ + "|" + type_, {})


def add_one_count(req):
    p = req.params
    if not p.get("id") or not p.get("type"):
        return fail("id and type are required")
    counts = counts_of(p["id"], p["type"])
    kind = p.get("countType") or "count"
    counts[kind] = counts.get(kind, 0) + int(p.get("count") or 1)
    return ok({"id": p["id"], "type": p["type"], "countType": kind, "count": counts[kind]})


def query_count(req):
    p = req.params
    if not p.get("id") or not p.get("type"):
        return fail("id and type are required")
    counts = dict(counts_of(p["id"], p["type"]))
    kind = p.get("countType")
    total = counts.get(kind, 0) if kind else sum(counts.values())
    return ok({"id": p["id"], "type": p["type"], "counts": counts, "count": total})


ROUTES = {
    "/api/base/addActionLog": add_action_log,
    "/api/base/addOneCount": add_one_count,
    "/api/base/queryCount": query_count,
}
