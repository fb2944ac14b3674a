"""Discovery: module labels, label by id, posts (by label or type, sorted, paged), like counts, likes."""
import time
from server import ok, fail, page_of, DB


def out(p, req):
    post = dict(p, likeNum=DB["discovery_likes"].get(p["postId"], 0), isTop=p.get("isTop", 0), status=p.get("status", 1),
                utime_Long=int(time.mktime(time.strptime(p["ctime"], "%Y-%m-%d %H:%M")) * 1000))
    for k in ("images", "videos"):
        post[k] = [u if u.startswith("http") else req.base_url + u for u in p.get(k, [])]
    return post


def queryAppModule4page(req):
    return ok(page_of(DB["discovery_modules"].get(req.params.get("moduleName"), []), req.params))


def queryAppLabelById(req):
    lbs = [lb for m in DB["discovery_modules"].values() for lb in m if lb["labelId"] == req.params.get("id")]
    return ok(lbs[0]) if lbs else fail("标签不存在")


def queryPost4page(req):
    body = req.json if isinstance(req.json, dict) else {}
    cond, label = body.get("conditionParam") or {}, req.params.get("labelId")
    posts = [out(p, req) for p in DB["discovery_posts"] if str(p.get("status", 1)) == str(cond.get("status", 1))
             and (not label or p.get("labelId") == label) and ("type" not in cond or p.get("type") == str(cond["type"]))]
    for key, order in reversed(list((body.get("sort") or {"isTop": -1, "utime_Long": -1}).items())):
        posts.sort(key=lambda p: p.get(key) or 0, reverse=int(order) < 0)
    return ok(page_of(posts, {"page": req.params.get("currentPage"), "rows": req.params.get("pageNum")}))


def querySupportNumBatch(req):
    return ok({i: DB["discovery_likes"].get(i, 0) for i in (req.params.get("beCountIds") or "").split(",") if i})


def queryPostById(req):
    p = next((p for p in DB["discovery_posts"] if p["postId"] == req.params.get("id")), None)
    return ok(out(p, req)) if p else fail("内容不存在")


def likePost(req):
    pid, uid = req.params.get("postId"), req.params.get("userId")
    if not uid or not any(p["postId"] == pid for p in DB["discovery_posts"]):
        return fail("无法点赞")
    likers = DB.setdefault("discovery_likers", {}).setdefault(pid, [])
    if uid not in likers:
        likers.append(uid)
        DB["discovery_likes"][pid] = DB["discovery_likes"].get(pid, 0) + 1
    return ok({"likeNum": DB["discovery_likes"][pid], "isLike": "yes"})


ROUTES = {"/api/discovery/" + f.__name__: f for f in (queryAppModule4page, queryAppLabelById, queryPost4page, querySupportNumBatch, queryPostById, likePost)}
