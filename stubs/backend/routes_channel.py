"""Search and channel subscriptions: search articles by title; all columns; a menu's subscribed columns (stored per menu)."""
from server import ok, page_of, DB


def search(req):
    p = req.params
    hits = [a for a in DB["news_articles"] if p["keywords"] in a["title"]]
    hits.sort(key=lambda a: a["pushtime"], reverse=True)
    return ok({"results": page_of(hits, {"page": p["currentPage"], "rows": p["pageNum"]}) or None, "total": len(hits)})


def all_columns(req):
    return ok(DB["channel_columns"])


def subscribed(menu_id):
    ids = DB["channel_subscribed"].get(menu_id)
    if ids is None:
        ids = DB.get("app_menu_columns", {}).get(menu_id, [])
    cols = {c["pageId"]: c for c in DB["channel_columns"]}
    return [dict(cols[p], mode="normal") for p in ids if p in cols]


def query_subscribed(req):
    return ok(subscribed(req.params["menuId"]))


def subscribe(req):
    menu_id = req.json["menuId"]
    DB["channel_subscribed"][menu_id] = [c["pageId"] for c in req.json["columnList"]]
    return ok(subscribed(menu_id))


ROUTES = {
    "/api/news/search": search,
    "/api/news/getAllSubscribeColumn": all_columns,
    "/api/news/querySubscribeMenuColumn": query_subscribed,
    "/api/news/subscribeMenuColumn": subscribe,
}
