"""News rows, topic lists, details, likes and follows; seeded rows name articles / topics / media by id."""
from server import ok, fail, page_of, DB


def _ids(key, k):  # news_likes: docid -> user ids; news_follows: media-number id -> user ids
    return DB.setdefault(key, {}).setdefault(k, [])


def _find(key, field, value):
    return next((x for x in DB.get(key, []) if x.get(field) == value), None)


def _get(key, value):
    return _find(key, "docid" if key == "news_articles" else "_id", value)


def _article(a, uid):
    likes, m = _ids("news_likes", a["docid"]), _get("news_media", a.get("userid")) or {}
    return dict(a, articleType=a.get("articleType", 1), imageCount=len(a.get("images") or []),
                likeNum=len(likes), isPushUp="yes" if uid in likes else "no",
                isFollow="yes" if uid in _ids("news_follows", a.get("userid")) else "no",
                companyid=m.get("companyId"), authorThumbnail=m.get("headImg"))


def _media(m, uid):
    fans = _ids("news_follows", m["_id"])
    return dict(m, isFollow="yes" if uid in fans else "no", fansNum=m["fansNum"] + len(fans))


def _newest(ids):
    docs = [a for a in DB.get("news_articles", []) if ids & set(a.get("specials", []) + a["columns"])]
    return sorted(docs, key=lambda a: a["pushtime"], reverse=True)


def _topic_ref(b):
    t = _get("news_topics", b.pop("topicId", None))
    return {**t, "title": t["name"], "docid": t["_id"], **b} if t else b


def _row(t, uid):
    r = dict(t)
    if "bannerList" in t:
        r["bannerList"] = [_topic_ref(dict(b)) for b in t["bannerList"]]
    if "topicId" in t:
        r["topicInfo"] = _get("news_topics", r.pop("topicId"))
    if "noticeIds" in t:
        r["notices"] = [_get("news_articles", d) for d in r.pop("noticeIds")]
    if "articleIds" in t:
        r["subModels"] = [{"articleModel": _article(_get("news_articles", d), uid)} for d in r.pop("articleIds")]
    if "mediaIds" in t:
        r["subModels"] = [{"mediaNumInfo": _media(_get("news_media", d), uid)} for d in r.pop("mediaIds")]
    return r


def column_content(req):
    pid, uid = req.params.get("pageId"), req.params.get("userId")
    rows = [_row(t, uid) for t in DB.get("news_columns", {}).get(pid, [])]
    for a in _newest({pid}):
        a = _article(a, uid)
        rows.append({"type": 5, "src": "1", "articleModel": a} if a["articleType"] == 1
                    else {"type": 18, "src": "1", "articlesListInfo": a})
    return ok(page_of(rows, req.params)) if pid else fail("pageId 不能为空")


def _doc_list(ids, p):
    docs = [_article(a, p.get("userId")) for a in _newest(set(ids))]
    return ok({"results": page_of(docs, {"page": p.get("currentPage"), "rows": p.get("pageNum")}), "total": len(docs)})


def special_docs(req):
    t = _get("news_topics", req.params.get("id"))
    if not t:
        return fail("专题不存在")
    return _doc_list([t.get("_id")] + [s["subId"] for s in t.get("subSpecial", [])], req.params)


def _by_id(key, field="_id", wordmark=None):
    def handler(req):
        x = _find(key, field, req.params.get(field.strip("_")))
        if not x or wordmark is not None and (x.get("kind") == "wordmark") != wordmark:
            return fail("内容不存在")
        if key == "news_articles":
            x["viewCount"] += 1
            a = _article(x, req.params.get("userId"))
            return ok(dict(a, isLike=a["isPushUp"]))
        return ok(_media(x, req.params.get("userId")) if key == "news_media" else x)
    return handler


def like_article(req):
    p = req.params
    if not p.get("userId") or not _get("news_articles", p.get("docid")):
        return fail("请先登录")
    likes = _ids("news_likes", p["docid"])
    likes.remove(p["userId"]) if p["userId"] in likes else likes.append(p["userId"])
    return ok({"likeNum": len(likes), "isLike": "yes" if p["userId"] in likes else "no"})


def _follow(on):
    def handler(req):
        p = req.params
        if not p.get("userId") or not p.get("mediaNumId"):
            return fail("请先登录")
        fans = _ids("news_follows", p["mediaNumId"])
        if p["userId"] in fans:
            fans.remove(p["userId"])
        if on:
            fans.append(p["userId"])
        return ok({"isFollow": "yes" if on else "no"})
    return handler


R = "/api/news/"
ROUTES = {
    R + "queryColumnContent": column_content,
    R + "querySpecialDocList": special_docs,
    R + "querySubSpecialDocList": lambda req: _doc_list([req.params.get("id")], req.params),
    R + "queryReleaseContent": lambda req: _doc_list([req.params.get("cbid")], req.params),
    R + "getTopicContent": _by_id("news_topics", wordmark=False),
    R + "getWordMarkContent": _by_id("news_topics", wordmark=True),
    R + "getArticleById": _by_id("news_articles", "docid"),
    R + "likeArticle": like_article,
    R + "getLiveById": _by_id("news_lives"),
    R + "getMediaNumberById": _by_id("news_media"),
    R + "followMediaNumber": _follow(True),
    R + "cancelFollowMediaNumber": _follow(False),
}
