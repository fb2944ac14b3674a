"""TV and radio channels: type 0 TV (videoUrl), type 1 radio (radioUrl)."""
from server import ok, DB


def tv_plus_query_page(req):
    return ok([c for c in DB["tv_channels"] if str(c["type"]) == req.params["type"]])


ROUTES = {"/api/news/tvPlusQueryPage": tv_plus_query_page}
