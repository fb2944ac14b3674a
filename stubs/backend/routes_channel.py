"""Search and channel subscriptions: search articles by title; all columns; a menu's subscribed columns (stored per menu)."""
from server import ok, fail, DB


def search(req):
    word = (req.params.get("keywords") or req.params.get("keyword") or "").strip()
    page = max(int(req.params.get("currentPage") or 1), 1)
    size = int(req.params.get("pageNum") or 10)
    hits = [a for a in DB.get("news_articles", []) if word in (a.get("title") or "")]
    hits.sort(key=lambda a: a.get("pushTime") or a.get("pushtime") or "", reverse=True)
    return ok({"results": hits[(page - 1) * size: page * size] or None, "total": len(hits), "currentPage": page})


def all_columns(req):
    return ok(DB["channel_columns"])


def subscribed(menu_id):
    ids = DB["channel_subscribed"].get(menu_id)
    if ids is None:
        ids = DB.get("app_menu_columns", {}).get(menu_id, [])
    cols = {c["pageId"]: c for c in DB["channel_columns"]}
    return [dict(cols[p], mode="normal") for p in ids if p in cols]


def query_subscribed(req):
    if not req.params.get("menuId"):
        return fail("menuId is required")
    return ok(subscribed(req.params["menuId"]))


def subscribe(req):
    body = req.json if isinstance(req.json, dict) else {}
    menu_id = body.get("menuId")
    if not menu_id or not isinstance(body.get("columnList"), list):
        return fail("menuId and columnList are required")
    ids = []
    for c in body["columnList"]:
        p = c.get("pageId") if isinstance(c, dict) else None
        if p and p not in ids and any(x["pageId"] == p for x in DB["channel_columns"]):
            ids.append(p)
    DB["channel_subscribed"][menu_id] = ids
    return ok(subscribed(menu_id))


ROUTES = {
    "/api/news/search": search,
    "/api/news/getAllSubscribeColumn": all_columns,
    "/api/news/querySubscribeMenuColumn": query_subscribed,
    "/api/news/subscribeMenuColumn": subscribe,
}
