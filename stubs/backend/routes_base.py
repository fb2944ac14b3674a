"""Base area: sign-in, speak status and file upload."""
from server import ok, fail, DB, save_file

PUBLIC = ("userId", "phone", "nickName", "headpic")


def login(req):
    phone, password = req.params.get("phone") or "", req.params.get("password") or ""
    if not phone or not password:
        return fail("请输入手机号和密码")
    for u in DB["base_users"]:
        if u["phone"] == phone and u["password"] == password:
            return ok({k: u.get(k) for k in PUBLIC})
    return fail("手机号或密码错误")


def query_fans_by_id(req):
    uid = req.params.get("id") or ""
    user = next((u for u in DB["base_users"] if u["userId"] == uid), None)
    return ok({"id": uid, "status": user["status"] if user else 0})


def upload(req):
    if "file" not in req.files:
        return fail("no file")
    name, data = req.files["file"]
    url = save_file(name, data)
    DB["base_uploads"].append({"name": name, "size": len(data), "url": url})
    return {"code": 0, "message": "upload success", "url": url}


ROUTES = {
    "/api/base/login": login,
    "/api/base/queryFansById": query_fans_by_id,
    "/api/base/upload": upload,
}
