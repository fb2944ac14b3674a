"""TV and radio channels: type 0 TV (videoUrl), type 1 radio (radioUrl)."""
from server import ok, fail, DB


def tv_plus_query_page(req):
    kind = req.params.get("type")
    if kind not in ("0", "1"):
        return fail("type must be 0 (TV) or 1 (radio)")
    return ok([c for c in DB["tv_channels"] if str(c["type"]) == kind])


ROUTES = {"/api/news/tvPlusQueryPage": tv_plus_query_page}
