/*
 * Part of the stand-in for the app's backend API server: config and update checks, login, SMS,
 * registration, password retrieval, user info and avatar, identity, wallet, withdrawals, messages
 * and heartbeat.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static backend.BackendServer.fail;
import static backend.BackendServer.find;
import static backend.BackendServer.now;
import static backend.BackendServer.objects;
import static backend.BackendServer.page;
import static backend.BackendServer.pick;
import static backend.BackendServer.str;

final class AccountApi {
    /** Wrong passwords after which a login needs the slider captcha. */
    static final int MAX_WRONG = 3;
    private final BackendServer s;

    private AccountApi(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        AccountApi a = new AccountApi(s);
        s.on("/Portal/Auth/GetConfig", false, a::config);
        s.on("/hub/rn/check/e-agent/main/android", false, a::bundleCheck);
        s.on("/Portal/Auth/LoginByPassword", false, a::loginByPassword);
        s.on("/Portal/Auth/QuickLogin", false, c -> a.login(c, a.registered(c, true)));
        s.on("/Portal/Auth/GetSmsBySessionId", false, a::smsBySession);
        s.on("/Portal/User/GetSmsByUser", true, c -> a.sendSms(str(c.user, "Mobile")));
        s.on("/Portal/Auth/CheckingInviteCode", false, c -> a.inviter(c.s("inviteCode")) != null);
        s.on("/Portal/Auth/CheckingInviteCodeAndMobile", false, c -> {
            a.registered(c, false);
            return null;
        });
        s.on("/Portal/Auth/CheckingInviteCodeAndCustomer", false, c -> {
            a.registered(c, true);
            return null;
        });
        s.on("/Portal/Auth/RegisterForUserName", false, a::registerUser);
        s.on("/Portal/Auth/RetrievePassword", false, a::retrievePassword);
        s.on("/Portal/User/GetUserInfo", true, c -> pick(c.user, "Logo", "TrueName", "Sex", "Mobile", "Province", "City"));
        s.on("/Portal/User/UpdateUserInfo", true, a::updateUserInfo);
        s.on("/Portal/File/UploadImage", true, a::upload);
        s.on("/Portal/Account/GetBankList", true, a::banks);
        s.on("/Portal/Account/AddAccountChange", true, a::accountChange);
        s.on("/Portal/Account/GetAgentUserIncome", true, c -> pick(c.user.getAsJsonObject("Account"),
                "Account", "RealNameAuth", "AccountType", "CurrentBankName"));
        s.on("/Portal/wallet/GetUserWalletInfo", true, a::wallet);
        s.on("/Portal/wallet/GetUserFlowListNew", true, c -> page(c, objects(c.user.getAsJsonArray("Flows")), "OperateTime"));
        s.on("/Portal/User/CreateWithdrawDeposit", true, a::withdraw);
        s.on("/Portal/User/GetWithdrawDepositList", true,
                c -> page(c, objects(c.user.getAsJsonArray("Withdrawals")), "ApplicationTime"));
        s.on("/Portal/User/GetWithdrawDeposit", true, a::withdrawDetail);
        s.on("/Portal/Message/GetMessageList", true, c -> page(c, objects(c.user.getAsJsonArray("Messages")), "SendTime"));
        s.on("/Portal/Message/SetMessageRead", true, a::messageRead);
        s.on("/Portal/User/AppHearbeatSend", true, a::heartbeat);
    }

    /** Each Data is a JSON string. */
    private Object config(Call c) {
        switch (c.s("key")) {
            case "agentApp.global.config":
                return s.gson.toJson(s.seed.get("config"));
            case "agentApp.captcha.config":
                return s.gson.toJson(s.captcha);
            case "agentApp.android.update.config":
                return s.gson.toJson(s.app);
            default:
                throw fail("配置项不存在");
        }
    }

    /** Not wrapped: {file, md5, update}; an update when the served bundle is newer than the app's. */
    private Object bundleCheck(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("file", str(s.bundle, "file"));
        o.addProperty("md5", str(s.bundle, "md5"));
        o.addProperty("update", compareVersions(str(s.bundle, "version"), c.s("version")) > 0
                && !str(s.bundle, "md5").equalsIgnoreCase(c.s("md5")));
        return s.json(o);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * The password is checked; after MAX_WRONG wrong ones a plain try answers IsErrorManMachineAuth,
     * so the app brings up the slider captcha, and only a try carrying its session is checked.
     */
    private Object loginByPassword(Call c) {
        String mobile = c.s("mobile");
        JsonObject u = s.users.get(mobile);
        if (u == null) {
            throw new BackendServer.Fail(400, "该手机号未注册", loginResult(false, false, false));
        }
        int wrong = s.wrongTries.containsKey(mobile) ? s.wrongTries.get(mobile) : 0;
        if (wrong >= MAX_WRONG && !c.hasSession()) {
            throw new BackendServer.Fail(400, "请完成安全验证", loginResult(true, true, true));
        }
        if (!str(u, "Password").equals(c.s("password"))) {
            s.wrongTries.put(mobile, ++wrong);
            throw new BackendServer.Fail(400, "密码错误", loginResult(wrong >= MAX_WRONG, false, true));
        }
        s.wrongTries.remove(mobile);
        return login(c, u);
    }

    private static JsonObject loginResult(boolean three, boolean manMachine, boolean cus) {
        JsonObject o = new JsonObject();
        o.addProperty("IsErrorThree", three);
        o.addProperty("IsErrorManMachineAuth", manMachine);
        o.addProperty("IsCus", cus);
        return o;
    }

    /** The token goes out in the E-AgentApp-Token header and is checked on later calls. */
    private Object login(Call c, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u);
        c.ex.getResponseHeaders().set(BackendServer.TOKEN, token);
        return null;
    }

    /** The first code for a phone needs the captcha session; a resend within the same flow doesn't. */
    private Object smsBySession(Call c) {
        String mobile = c.s("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw fail("手机号码不正确");
        }
        if (c.hasSession()) {
            s.captchaPassed.add(mobile);
        } else if (!s.captchaPassed.contains(mobile)) {
            throw fail("请先完成安全验证");
        }
        return sendSms(mobile);
    }

    private Object sendSms(String mobile) {
        s.sms.put(mobile, String.format("%06d", s.random.nextInt(1000000)));
        return null;
    }

    private void checkSms(String mobile, String code) {
        if (code.isEmpty() || !code.equals(s.sms.get(mobile))) {
            throw fail("验证码错误");
        }
    }

    /** Checks the SMS code and whether the phone is registered as the call wants; answers the user. */
    private JsonObject registered(Call c, boolean wanted) {
        String mobile = c.s("mobile");
        checkSms(mobile, c.s("sms"));
        JsonObject u = s.users.get(mobile);
        if (wanted && u == null) {
            throw fail("该手机号未注册");
        }
        if (!wanted && u != null) {
            throw fail("该手机号已注册");
        }
        return u;
    }

    private JsonObject inviter(String code) {
        for (JsonObject u : s.users.values()) {
            if (!code.isEmpty() && str(u, "InviteCode").equalsIgnoreCase(code)) {
                return u;
            }
        }
        return null;
    }

    private Object registerUser(Call c) {
        registered(c, false);
        JsonObject inviter = inviter(c.s("inviteCode"));
        if (inviter == null) {
            throw fail("邀请码无效");
        }
        if (c.s("password").length() < 6 || c.s("userName").isEmpty()) {
            throw fail("密码不能少于6位且姓名不能为空");
        }
        JsonObject u = new JsonObject();
        u.addProperty("Mobile", c.s("mobile"));
        u.addProperty("Password", c.s("password"));
        u.addProperty("TrueName", c.s("userName"));
        u.addProperty("Sex", 0);
        u.addProperty("Logo", "");
        u.addProperty("Province", "");
        u.addProperty("City", "");
        u.addProperty("InviteCode", "E" + (++s.seq));
        u.addProperty("InvitedBy", str(inviter, "Mobile"));
        u.addProperty("CreateTime", now(true));
        u.add("Account", s.gson.fromJson("{\"AccountStatus\":0,\"AccountType\":0,\"Account\":\"\",\"RealNameAuth\":\"\","
                + "\"CurrentBank\":\"\",\"CurrentBankName\":\"\"}", JsonObject.class));
        u.add("Wallet", s.gson.fromJson("{\"CurrentIncome\":0,\"FrozenIncome\":0,\"TotalIncome\":0,\"SettlementIncome\":0}",
                JsonObject.class));
        u.add("Flows", new JsonArray());
        u.add("Withdrawals", new JsonArray());
        u.add("Messages", new JsonArray());
        s.users.put(c.s("mobile"), u);
        return null;
    }

    private Object retrievePassword(Call c) {
        JsonObject u = registered(c, true);
        if (c.s("Newpassword").length() < 6) {
            throw fail("密码不能少于6位");
        }
        u.addProperty("Password", c.s("Newpassword"));
        s.wrongTries.remove(c.s("mobile"));
        return null;
    }

    /** Only the fields sent change. */
    private Object updateUserInfo(Call c) {
        String mobile = c.s("Mobile");
        if (c.params.containsKey("Mobile") && !mobile.equals(str(c.user, "Mobile"))) {
            if (!mobile.matches("1\\d{10}") || s.users.containsKey(mobile)) {
                throw fail("手机号码不正确或已被使用");
            }
            s.users.remove(str(c.user, "Mobile"));
            s.users.put(mobile, c.user);
        }
        if (c.params.containsKey("Sex") && (c.i("Sex", -1) < 0 || c.i("Sex", -1) > 2)) {
            throw fail("性别不正确");
        }
        for (String key : new String[]{"ProvinceCode", "Province", "CityCode", "City", "TrueName", "Mobile", "Logo"}) {
            if (c.params.containsKey(key)) {
                c.user.addProperty(key, c.s(key));
            }
        }
        if (c.params.containsKey("Sex")) {
            c.user.addProperty("Sex", c.i("Sex", 0));
        }
        return null;
    }

    /** Not wrapped: the app reads "Data" (the image URL, served by this server) from the raw body. */
    private Object upload(Call c) {
        byte[] image = c.files.get("upload_file");
        if (image == null || image.length == 0) {
            throw fail("请选择图片");
        }
        String path = "/files/avatar-" + (++s.seq) + ".jpg";
        s.files.put(path, image);
        return s.json(s.envelope(200, "成功", s.baseUrl() + path));
    }

    private Object banks(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : objects(s.seed.getAsJsonArray("banks"))) {
            if (str(b, "BankName").contains(c.s("BankName").trim())) {
                out.add(b);
            }
        }
        out.sort((a, b) -> a.get("Sort").getAsInt() - b.get("Sort").getAsInt());
        return out;
    }

    /** Binding a bank card with the SMS code sent to the user's phone makes the account verified. */
    private Object accountChange(Call c) {
        JsonObject account = c.user.getAsJsonObject("Account");
        if (account.get("AccountStatus").getAsInt() == 2) {
            throw fail("账户已被冻结");
        }
        checkSms(str(c.user, "Mobile"), c.s("SMS"));
        JsonObject bank = find(s.seed.getAsJsonArray("banks"), "BankCode", c.s("CurrentBankCode"));
        if (bank == null || c.s("Account").isEmpty() || c.s("RealNameAuthentication").isEmpty()) {
            throw fail("请填写完整的银行卡信息");
        }
        account.addProperty("AccountStatus", 1);
        account.addProperty("AccountType", c.i("AccountType", 3));
        account.addProperty("Account", c.s("Account"));
        account.addProperty("RealNameAuth", c.s("RealNameAuthentication"));
        account.addProperty("CurrentBank", str(bank, "BankCode"));
        account.addProperty("CurrentBankName", str(bank, "BankName"));
        return null;
    }

    private Object wallet(Call c) {
        JsonObject o = pick(c.user.getAsJsonObject("Account"), "AccountStatus", "AccountType", "Account",
                "RealNameAuth", "CurrentBank", "CurrentBankName");
        for (java.util.Map.Entry<String, JsonElement> e : c.user.getAsJsonObject("Wallet").entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("AccountStatusName", new String[]{"未认证", "已认证", "已冻结", "认证中"}[o.get("AccountStatus").getAsInt()]);
        o.addProperty("UserId", str(c.user, "Mobile"));
        o.addProperty("PhoneNumber", str(c.user, "Mobile"));
        o.addProperty("RealName", str(c.user, "TrueName"));
        return o;
    }

    /**
     * A pending application (states 1, 2, 5) blocks a new one, answering its LastApplicationId. An
     * accepted one lowers the available income, freezes the amount and adds a flow row.
     */
    private Object withdraw(Call c) {
        JsonObject account = c.user.getAsJsonObject("Account"), wallet = c.user.getAsJsonObject("Wallet");
        if (account.get("AccountStatus").getAsInt() != 1) {
            throw fail("账户未认证或已冻结，暂无法提现");
        }
        for (JsonObject w : objects(c.user.getAsJsonArray("Withdrawals"))) {
            int state = w.get("State").getAsInt();
            if (state == 1 || state == 2 || state == 5) {
                JsonObject data = new JsonObject();
                data.addProperty("LastApplicationId", str(w, "ApplicationID"));
                throw new BackendServer.Fail(400, "您有一笔提现申请正在处理中", data);
            }
        }
        checkSms(str(c.user, "Mobile"), c.s("Sms"));
        int amount = c.i("ECoin", 0);
        double available = wallet.get("CurrentIncome").getAsDouble();
        if (amount < 100 || amount > available) {
            throw fail(amount < 100 ? "提现金额不能小于100" : "可提现余额不足");
        }
        String id = "W" + (++s.seq), time = now(true);
        JsonObject w = pick(account, "AccountType", "Account", "CurrentBank");
        w.addProperty("ApplicationID", id);
        w.addProperty("State", 1);
        w.addProperty("Amount", amount);
        w.addProperty("ECoin", amount);
        w.addProperty("BankName", str(account, "CurrentBankName"));
        w.addProperty("Payee", str(account, "RealNameAuth"));
        w.addProperty("RealName", str(account, "RealNameAuth"));
        w.addProperty("Applicant", str(c.user, "TrueName"));
        w.addProperty("UserCode", str(c.user, "Mobile"));
        w.addProperty("ApplicationTime", time);
        w.addProperty("AuditTime", "");
        w.addProperty("FinanceAuditTime", "");
        w.addProperty("Reason", "");
        c.user.getAsJsonArray("Withdrawals").add(w);
        wallet.addProperty("CurrentIncome", available - amount);
        wallet.addProperty("FrozenIncome", wallet.get("FrozenIncome").getAsDouble() + amount);
        JsonObject flow = new JsonObject();
        flow.addProperty("FlowCode", "F" + (++s.seq));
        flow.addProperty("FromBillCode", id);
        flow.addProperty("FromBillType", 301);
        flow.addProperty("ChangeType", 6);
        flow.addProperty("BeforeGpBal", available);
        flow.addProperty("ChangeGpBal", amount);
        flow.addProperty("AfterGpBal", available - amount);
        flow.addProperty("OperateTime", time);
        flow.addProperty("Remark", "提现申请");
        flow.addProperty("UserId", str(c.user, "Mobile"));
        c.user.getAsJsonArray("Flows").add(flow);
        return null;
    }

    private Object withdrawDetail(Call c) {
        JsonObject w = find(c.user.getAsJsonArray("Withdrawals"), "ApplicationID", c.s("Id"));
        if (w == null) {
            throw fail("提现记录不存在");
        }
        return w;
    }

    /** ids: one id or several, comma separated. */
    private Object messageRead(Call c) {
        int marked = 0;
        for (String id : c.s("ids").split(",")) {
            JsonObject m = find(c.user.getAsJsonArray("Messages"), "Id", id.trim());
            if (m != null) {
                m.addProperty("IsRead", true);
                marked++;
            }
        }
        if (marked == 0) {
            throw fail("消息不存在");
        }
        return null;
    }

    /** Records the push device token (Clientcode) and OS type of the logged-in user. */
    private Object heartbeat(Call c) {
        c.user.addProperty("Clientcode", c.s("Clientcode"));
        c.user.addProperty("OsType", c.s("OsType"));
        c.user.addProperty("LastHeartbeat", now(false));
        return null;
    }
}
