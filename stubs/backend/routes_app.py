"""App area: start-up config, bottom menus, a menu's columns, latest version (with the APK it serves)."""
import copy, os
from server import ok, DB, save_file

FILES_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), "files")
SERVED = {}


def served(name):
    """URL of a bundled file under stubs/backend/files."""
    if name not in SERVED:
        with open(os.path.join(FILES_DIR, name), "rb") as f:
            SERVED[name] = save_file(name, f.read())
    return SERVED[name]


def query_config(req):
    cfg = copy.deepcopy(DB["app_config"])
    for img in cfg["welcomePage"]["imgs"]:
        img["imgUrl"] = served(img["imgUrl"])
    cfg["logo"]["imgUrl"] = served(cfg["logo"]["imgUrl"])
    return ok(cfg)


def query_menus(req):
    product = req.params.get("productId") or "xinjiang"
    menus = [m for m in DB["app_menus"] if m.get("productId") == product]
    return ok(sorted(menus, key=lambda m: m.get("sort", 0)))


def query_menu_columns(req):
    cols = {c["pageId"]: c for c in DB["app_columns"]}
    return ok([cols[p] for p in DB["app_menu_columns"].get(req.params["menuId"], [])])


def query_latest_version(req):
    v = DB["app_version"]
    return ok({"versionCode": v["versionCode"], "versionName": v["versionName"], "desc": v["desc"], "url": served(v["apk"])})


ROUTES = {
    "/api/app/queryConfig": query_config,
    "/api/app/queryMenusBaseInfoByProductId": query_menus,
    "/api/app/queryMenuColumns": query_menu_columns,
    "/api/app/queryLatestVersion": query_latest_version,
}
