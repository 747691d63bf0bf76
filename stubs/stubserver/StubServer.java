/*
 * Stand-in for the app's backend server: a JDK HttpServer on 127.0.0.1 that keeps users and
 * records in memory, loaded from stubserver/data.json on the classpath.
 *
 * Requests: form POSTs (or query strings) whose field "service" names the operation; a request
 * without one is routed by its path (for example lmall/apps/mallOrder/list). A repeated field
 * keeps its first value. Every answer is the envelope {"ret":"200","msg":"...","data":...};
 * errors carry another ret and a msg the app shows.
 *
 * Services other than the open ones (OPEN: login, captcha, SMS, reset, version, the OSS grant) need
 * "Authorization: <access_token>" from a login ("Bearer " prefix accepted); otherwise HTTP 401
 * with error_description, which the app's responseCode turns into ret "10101" (to the login).
 *
 * Routing: the rule(...) lines in the constructor, first match wins, on the service name
 * (module = the name less its last segment):
 *   User.Auth.PasswordLogin, SmsLogin  phone + MD5 hex of the password / of the SMS code ->
 *                                      data {access_token, message_token, uid}; wrong: ret "400"
 *   User.Auth.LoginNeedCaptcha         data false, or a captcha picture after 3 failed logins
 *   *.GetCaptcha                       data "data:image/png;base64,..." showing 4 digits
 *   *.Send*Sms                         checks the captcha, data {"code":...} (no SMS is sent)
 *   *.Verify*Sms, ResetPassword        code -> data {"ticket"}; ticket -> new password
 *   User.Auth.Register                 phone + MD5 of the SMS code -> a new user with the posted
 *                                      nickname, password (MD5 hex) and channel, signed in: data
 *                                      {access_token, message_token, uid, phone, and its join code:
 *                                      qr_value "join/<uid>/<group>#TJ#", qr_code (the picture's
 *                                      path), nonce}. Each user (seeded
 *                                      or registered) has its profile (nickname, avatar, phone) at
 *                                      the chat service (NimStore) under its accid
 *   Tj.App.CheckVersion                data {"android":...} from the data file
 *   User.Login.GetUserInfo             the token's user from the data file, less its password
 *   Task.Change.CreateOrUpdate, V3Tj.CompletedBills.Apply (SharedScreenServices)
 *                                      merge into the record with the posted "code", else store a
 *                                      new one whose code is its id, stamped with created_at; a new
 *                                      application (Apply) waits for its check (status "1") with
 *                                      its applicant (created_name) and itself as item type "1"; an
 *                                      adjusted change ("待调整") waits for approval again (see
 *                                      StartOfWorkChangeAndGanttServices)
 *   V3Tj.CompletedBills.Update         the same keyed by "code"; posted content and files are its
 *                                      application item's (type "1") too; a failed application
 *                                      ("3") is submitted again ("1")
 *   Task.Settlement.Audit/Rectify/Items, V3En.CheckAccept.Check, V3Tj.CompletedBills.ApplyList,
 *   V3Tj.CompletedBills.Check/StartBusiness/RectifyList/RectifyCheck/RectifyDetail/ApplyCheck/
 *   ApplyRecall/ComplectedVerify/RectifyStatistics, V3Tj.CheckAcceptBills.GetRootList/Detail/
 *   Apply/Revoke/CheckWgFinish,
 *   V3En.QualityInspect.GetQualityRoot/GetQualityInspectList/GetQualityInspectDetail/
 *   AddCommits/WithdrawApply/CheckButtonStatus
 *                                      settlement audits and rectification, acceptance checks,
 *                                      applications and opening, process acceptance bills,
 *                                      quality inspection: see AcceptanceAndSettlementServices
 *   Task.Change.GetConfig              the held "Task.Change.Config" record of the posted
 *                                      global_project_id, else {"ratio":"0"} (no uplift)
 *   V3En.ProjectContract.GetCanSelectContract/GetMylwfbContract, V3Tj.Receipt.ButtonGray/
 *   GetProjectCm/GetSelectedContractInfo/SetReceipt, V3En.ContractPayment.GetStartInfo/Start/
 *   Detail/List/GetDeductDetail, V3Tj.WarrantyDeposit.ButtonGray/GetContractList/SetDeduct,
 *   V3Tj.Deposit.GetStartDepositInfo/CheckButtonStatus/SetDeposit, V3Tj.Finance.Detail/Withdraw/
 *   SetCollection/Calculate, V3En.ProjectContract.GetRelatedContractCompanyName,
 *   V3En.PaymentRequest.AddCommit
 *                                      a project's contracts, invoices, payout requests, warranty
 *                                      deductions, deposits, receipts, payment request approvals:
 *                                      see FundsAndPaymentsServices
 *   Task.Material.DailyDetail          data {"list":[the project's daily records of the posted
 *                                      date]}: see MaterialControlServices.daily
 *   App.Oss.GetSignature, api/oss/accredit/guest/, multipart POSTs, PUTs
 *                                      upload signatures and grants, uploads: see ReconnaissanceServices
 *   GET <key> (no service, no rule)    the stored file's bytes (no login), else HTTP 404: see
 *                                      ReconnaissanceServices
 *   App.Point.GetUserTask              data {user, point (sum of the held "App.Point.Record"
 *                                      points), point_level (of the first "App.Point.User"
 *                                      record), items: the "App.Point.Task" records}
 *   App.Point.GetUserRecord            data {items: the point records, newest first, paged by
 *                                      page/perpage, total}
 *   App.Point.GetPoint                 claims the task "point_id" in status "2": status "1" and a
 *                                      new point record; data {point}
 *   App.QuestionBank.GetForm/Submit, App.Exam.CheckExam, V3Tj.Worker.GetQrcode (with eid),
 *   V3En.Bid.GetMyConEid(2), Enterprise.User.VerifyResetPhonePassword/ResetPhone,
 *   Tj.Enterprise.Register, Enterprise.User.Enterprise/GetEnterprise, V3En.User.ChangeEnterprise,
 *   Enterprise.ProjectMaterial.GetMaterialList, App.EnterpriseAdjust.*, Tj.Dict.GetDictByType,
 *   Tj.Region.GetRegion, Tj.Region.GetRegionOption, V3En.UserFrame.Frame/User,
 *   V3Tj.Contractor/Supplier.Check/Create/Update, V3Tj.Enterprise/Proprietor.SyncUser/SyncList,
 *   V3Tj.Proprietor.Detail/PartnerItems, V3Tj.QrCode.Detail
 *                                      exam forms and grading, phone change, the caller's
 *                                      enterprises, project files, enterprise adjustment
 *                                      applications, dictionaries, regions, the enterprise's
 *                                      organisation and people: see MineAndEnterpriseServices
 *   Enterprise.Project.GetProject, Task.Material.GetMaterialOrder/SetSku/DelSku,
 *   MallTj.Product.GetMallData, lmall/apps/...   material tracking and procurement: the header of
 *                                      MaterialProcurementServices
 *   Task.Material.SendSample/CheckSample/History/GetDiary, Task.MaterialTrack.Create/Item
 *                                      material samples, the material log, tracking records:
 *                                      see MaterialControlServices
 *   Task.Material.Items/Item/Create/Update/Delete/Cancel/CheckDate, V3En.TaskGantt.TaskList,
 *   V3En.ProjectPrice.GetResourceParty/GetResponsibleParty, Enterprise.ProjectSumResource.*
 *                                      materials through their stages, the project's resource
 *                                      lines and schedule tasks: see MaterialControlNewServices
 *   V3En.Bid.GetConstructorBidList/GetMyBidDetail/ReadBid/StartBid/joinPreBid/GetList/GetMyWinNotice/
 *   User.Im.*Team*, User.im.RoleList, Task.User.Auth, V3En.Task.Auth, V3Tj.Brief.Auth
 *                                      tenders and an enterprise's bids, group chats: see
 *                                      ChatBidsAndWorkersServices
 *   V3En.Polymerized.GetGlobalProjectInfo/UpdateStartFile/ProStatus, V3Tj.PreWork.*,
 *   Task.Change.Item(s)/Collect/Audit/Confirm/ChangeStatus/Files/AddFiles/DelFiles,
 *   V3En.ChangeExport.ConfirmationSheet,
 *   V3En.ProjectBoard.Progress, V3En.TaskReport.GetTaskReport
 *                                      start of work and its preparation, change negotiations,
 *                                      their confirmation files and sheet: see
 *                                      StartOfWorkChangeAndGanttServices
 *   V3En.Construction.NavigationCalendar/NavigationHeader/CriticalRoute/Control,
 *   Task.Snapshot.Materials, V3En.ContractPayment.GetDefaultContractId, V3En.ToDoList.GetTodoList
 *                                      the project's construction navigation, default contract
 *                                      and to-do items: see ProjectDetailsServices
 *   V3En.Task.GetTaskList/GetTask      a project's construction tasks as they stand today, paged,
 *                                      and one task's detail: see ConstructionProcessServices
 *   V3Tj.Settlement.GetList/Detail/Confirm, V3En.SettlementConfig.ExportJgjs/ExportFbjs,
 *   V3En.Evaluate.Items/Detail/Add, Tj.Dict.GetEvaluateType
 *                                      settlement lists, sections, confirmation, its workbook; a
 *                                      project's partners and their evaluations: see
 *                                      ChangeOrdersAndSettlementServices
 *   Del*, Delete*                      remove the record(s) selected as for detail; data {"deleted":n}
 *   Add*, Create*, Submit*, Insert*    store the posted fields as a new record with a new "id"
 *   Edit*, Update*, Save*, Set*        merge into the record with the posted "id", else as create
 *   *List*, *Items*                    data {"items":[matching records],"total":n}
 *   *Detail, *Info, Item               data = the record with the posted "id", else the first
 *                                      record that agrees with every posted field it has
 *   anything else                      ret "404", msg naming the service
 * Where "answer" is set (an export's .xlsx, a stored file) its bytes are answered instead of the
 * envelope.
 * Stored records hold the posted fields less service/eid/enterprise_id/device_source. A list
 * keeps the records that agree with each non-empty posted field they also have ("id" excepted).
 *
 * Live channels (LiveChannels, started and stopped with the server on free ports): a socket server
 * (socketUrl()) and an MQTT broker (mqttUrl()), where the tests point the app's socket and message
 * addresses (tjhd.server.socket, tjhd.server.mqtt). What the services send there, to group
 * auth-<uid> of the registered user with the person's phone unless said otherwise:
 *   V3En.ProjectAuth.SetRoleUser       each member of "delete": {event "remove", object "project",
 *                                      object_id: global_project_id, auth []}; each of "update" whose
 *                                      duty changes: {event "refresh", object "project", object_id,
 *                                      auth [{id} of each new duty]}
 *   Enterprise.Role.DelProjectUsers    the user_id's person: {event "remove", object "project",
 *                                      object_id: the global id of project_id}
 *   Enterprise.User.Delete (Del*)      takes the person "id" out of the enterprise "eid" (the
 *                                      caller's current one): {event "remove", object "enterprise",
 *                                      object_id: eid}; data {"deleted":1}
 *   Enterprise.Role.ChangeUserRole     {event "refresh", object "enterprise", object_id: eid, auth
 *                                      [{id: role_id}]}
 *   Enterprise.User.Confirm            to group = the last 6 characters of qrcode (a join code's
 *                                      group): data "<caller's nickname>已扫描二维码"
 *   User.Job.Add/Create*, Edit/Update/Save/Set*  stored as the generic rules do; a new open to-do
 *                                      (job_status "false") / one set done ("true") is published to
 *                                      MQTT topic o/<caller's uid>: {event "job.create"|"job.done",
 *                                      type, timestamp (seconds), params {global_project_id}}
 *
 * Run alone (after a compile), port 8090 unless given, with the dependencies' jars (gson,
 * Java-WebSocket, moquette-broker and its own; `mvn dependency:build-classpath` lists them):
 *   java -cp target/classes:<those jars> stubserver.StubServer [port]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.netease.nimlib.sdk.NimStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {

    /** Services answered without a login. */
    private static final Pattern OPEN = Pattern.compile(
            "User\\.Auth\\..*|Tj\\.App\\.CheckVersion|.*\\.GetCaptcha|.*\\.Send\\w*Sms|.*\\.Verify\\w*Sms"
                    + "|Enterprise\\.User\\.ResetPassword|api/oss/accredit/guest/");
    /** Fields the interceptor adds, not kept in records. */
    private static final List<String> ADDED = List.of("service", "eid", "enterprise_id", "device_source");
    /** Failed password logins after which a phone needs the picture captcha. */
    private static final int CAPTCHA_AFTER = 3;

    private final Map<Pattern, BiFunction<String, Map<String, String>, JsonObject>> rules = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    final List<JsonObject> users = new ArrayList<>();
    private final JsonObject version;
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();      // access token -> uid
    private final Map<String, Integer> failures = new HashMap<>();   // phone -> failed logins
    private final Map<String, String> smsCodes = new HashMap<>();    // phone -> MD5 of the code
    private final Map<String, String> tickets = new HashMap<>();     // phone -> reset ticket
    private String captcha = "";                                     // last picture captcha
    String caller;                                                   // uid of the request's token
    String path;                                                     // the request's path, e.g. /task/
    byte[] answer;                                                   // bytes a rule answers instead of the envelope
    private long nextId = 1;
    private final ReconnaissanceServices reconnaissance;
    private HttpServer http;
    LiveChannels live;                                               // socket server and message broker

    private StubServer() {
        JsonObject data;
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) throw new IllegalStateException("stubserver/data.json not on the classpath");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        data.getAsJsonArray("users").forEach(u -> users.add(u.getAsJsonObject()));
        users.forEach(StubServer::imProfile);
        version = data.getAsJsonObject("version");
        for (Map.Entry<String, JsonElement> module : data.getAsJsonObject("records").entrySet()) {
            List<JsonObject> held = module(module.getKey());
            for (JsonElement r : module.getValue().getAsJsonArray()) {
                held.add(r.getAsJsonObject());
                try {
                    nextId = Math.max(nextId, Long.parseLong(str(r.getAsJsonObject(), "id")) + 1);
                } catch (NumberFormatException ignored) {
                    // Non-numeric seed ids don't move the counter.
                }
            }
        }

        rule("User\\.Auth\\.PasswordLogin", this::passwordLogin);
        rule("User\\.Auth\\.SmsLogin", this::smsLogin);
        rule("User\\.Auth\\.LoginNeedCaptcha", this::loginNeedCaptcha);
        rule(".*\\.GetCaptcha", (s, f) -> ok(captchaImage()));
        rule(".*\\.Send\\w*Sms", this::sendSms);
        rule(".*\\.Verify\\w*Sms", this::verifySms);
        rule("Enterprise\\.User\\.ResetPassword", this::resetPassword);
        rule("Tj\\.App\\.CheckVersion", (s, f) -> ok(version.deepCopy()));
        rule("User\\.Login\\.GetUserInfo", this::userInfo);
        // Services of shared screens:
        rule("Task\\.Change\\.CreateOrUpdate", (s, f) -> StartOfWorkChangeAndGanttServices.saveChange(this, s, f, StartOfWorkChangeAndGanttServices.nickname(users, caller)));
        rule("V3Tj\\.CompletedBills\\.Update", (s, f) -> SharedScreenServices.update(this, s, f));
        rule("V3Tj\\.CompletedBills\\.Apply", (s, f) -> SharedScreenServices.apply(this, s, f));
        rule("Task\\.Change\\.GetConfig", (s, f) -> SharedScreenServices.config(this, f));
        rule("Task\\.Material\\.DailyDetail", (s, f) -> SharedScreenServices.dailyDetail(this, f));
        rule("App\\.Point\\.GetUserTask", (s, f) -> SharedScreenServices.pointTasks(this));
        rule("App\\.Point\\.GetUserRecord", (s, f) -> SharedScreenServices.pointRecords(this, f));
        rule("App\\.Point\\.GetPoint", (s, f) -> SharedScreenServices.claimPoint(this, f));

        // Services of main tabs and account:
        rule("User\\.Auth\\.Register", this::register);
        rule("User\\.Job\\.Items", (s, f) -> MainTabsAndAccountServices.jobItems(this, f));
        rule("User\\.Job\\.(Add|Create)\\w*", (s, f) -> MainTabsAndAccountServices.saveJob(this, s, f, false, caller));
        rule("User\\.Job\\.(Edit|Update|Save|Set)\\w*", (s, f) -> MainTabsAndAccountServices.saveJob(this, s, f, true, caller));
        rule("User\\.Message\\.GetProject", (s, f) -> MainTabsAndAccountServices.messageProjects(this, f));
        rule("Enterprise\\.User\\.Remove(Publicity|Instructions)", (s, f) -> MainTabsAndAccountServices.notice(this, s));
        rule("Enterprise\\.User\\.Confirm", (s, f) -> MainTabsAndAccountServices.confirm(this, s, f, caller));
        rule("Enterprise\\.User\\.Remove", (s, f) -> MainTabsAndAccountServices.removeUser(users, tokens, caller));
        rule("Enterprise\\.User\\.SetNickname", (s, f) -> MainTabsAndAccountServices.setNickname(users, f, caller));
        rule("App\\.Content\\.GetContentTypeList", (s, f) -> MainTabsAndAccountServices.contentTypes(this));
        rule("Enterprise\\.User\\.GetMenu", (s, f) -> MainTabsAndAccountServices.menu(this, f));
        rule("Enterprise\\.ProjectPraise\\.AddPraise", (s, f) -> MainTabsAndAccountServices.praise(this, f, caller));
        rule("Enterprise\\.ProjectPraise\\.EliPraise", (s, f) -> MainTabsAndAccountServices.unpraise(this, f, caller));
        rule("Enterprise\\.ProjectPraise\\.PraiseItems", (s, f) -> MainTabsAndAccountServices.praises(this, f, users));
        rule("V3En\\.Polymerized\\.ProListNew", (s, f) -> MainTabsAndAccountServices.projects(this, f, caller));
        rule("V3En\\.Favorite\\.SetCollect", (s, f) -> MainTabsAndAccountServices.setCollect(this, f, caller));
        rule("V3Tj\\.Deposit\\.GetStratRefundInfo", (s, f) -> MainTabsAndAccountServices.refundInfo(this, caller));
        rule("V3Tj\\.Deposit\\.RecordsList", (s, f) -> MainTabsAndAccountServices.depositRecords(this, caller));
        rule("V3Tj\\.Deposit\\.ApplyRefund", (s, f) -> MainTabsAndAccountServices.applyRefund(this, f, caller));
        rule("V3Tj\\.Deposit\\.MyRefundList", (s, f) -> MainTabsAndAccountServices.refunds(this, caller));
        rule("V3Tj\\.Deposit\\.Detail", (s, f) -> MainTabsAndAccountServices.refundDetail(this, f, caller));
        rule("V3Tj\\.Deposit\\.Delete", (s, f) -> MainTabsAndAccountServices.withdrawRefund(this, f, caller));
        rule("V3En\\.Bid\\.GetBidWinnerNotice", (s, f) -> MainTabsAndAccountServices.winnerNotice(this, f));
        rule("V3En\\.Polymerized\\.GetProjectData", (s, f) -> MainTabsAndAccountServices.projectData(this, f));

        // Services of mine and enterprise:
        rule("App\\.QuestionBank\\.GetForm", (s, f) -> MineAndEnterpriseServices.examForm(this, f));
        rule("App\\.QuestionBank\\.Submit", (s, f) -> MineAndEnterpriseServices.examSubmit(this, f, caller));
        rule("App\\.Exam\\.CheckExam", (s, f) -> MineAndEnterpriseServices.checkExam(this, caller));
        rule("V3Tj\\.Worker\\.GetQrcode", (s, f) -> MineAndEnterpriseServices.qrcode(this, caller));
        rule("V3En\\.Bid\\.GetMyConEid2?", (s, f) -> MineAndEnterpriseServices.myConEid(this, caller));
        rule("Enterprise\\.User\\.VerifyResetPhonePassword", (s, f) -> MineAndEnterpriseServices.verifyPassword(f,
                userByPhone(f.getOrDefault("phone", "")), captchaMatches(f), tickets));
        rule("Enterprise\\.User\\.ResetPhone", (s, f) -> MineAndEnterpriseServices.resetPhone(f, users, tickets, smsCodes));
        rule("Tj\\.Enterprise\\.Register", (s, f) -> MineAndEnterpriseServices.registerEnterprise(this, s, f, caller));
        rule("Enterprise\\.User\\.Enterprise", (s, f) -> MineAndEnterpriseServices.userEnterprises(this, caller));
        rule("Enterprise\\.User\\.GetEnterprise", (s, f) -> MineAndEnterpriseServices.createdEnterprise(this, caller));
        rule("V3En\\.User\\.ChangeEnterprise", (s, f) -> MineAndEnterpriseServices.changeEnterprise(this, f, caller));
        rule("Enterprise\\.ProjectMaterial\\.GetMaterialList", (s, f) -> MineAndEnterpriseServices.materialList(this, f));
        rule("App\\.EnterpriseAdjust\\.GetEnterpriseDetail", (s, f) -> MineAndEnterpriseServices.enterpriseDetail(this, f));
        rule("App\\.EnterpriseAdjust\\.Apply", (s, f) -> MineAndEnterpriseServices.apply(this, f, MineAndEnterpriseServices.user(users, caller)));
        rule("App\\.EnterpriseAdjust\\.ApplyList", (s, f) -> MineAndEnterpriseServices.applyList(this, f, MineAndEnterpriseServices.user(users, caller)));
        rule("App\\.EnterpriseAdjust\\.ApplyDetail", (s, f) -> MineAndEnterpriseServices.applyDetail(this, f));
        rule("App\\.EnterpriseAdjust\\.CloseNotice", (s, f) -> MineAndEnterpriseServices.closeNotice(this, f));
        rule("Tj\\.Dict\\.GetDictByType", (s, f) -> MineAndEnterpriseServices.dict(this, f));
        rule("Tj\\.Region\\.GetRegion", (s, f) -> ok(MineAndEnterpriseServices.regions(this, f.getOrDefault("pid", "0"), "child",
                "1".equals(f.get("has_child")) ? 3 : 1)));
        rule("V3En\\.UserFrame\\.Frame", (s, f) -> MineAndEnterpriseServices.frame(this, f, caller));
        rule("V3En\\.UserFrame\\.User", (s, f) -> MineAndEnterpriseServices.frameUsers(this, f));
        rule("V3Tj\\.(Contractor|Supplier)\\.Check", (s, f) -> MineAndEnterpriseServices.partnerCheck(this, s, f, caller));
        rule("V3Tj\\.(Contractor|Supplier)\\.(Create|Update)", (s, f) -> MineAndEnterpriseServices.savePartner(this, s, f, caller));
        rule("V3Tj\\.Proprietor\\.Detail", (s, f) -> MineAndEnterpriseServices.partnerDetail(this, f));
        rule("V3Tj\\.Proprietor\\.PartnerItems", (s, f) -> MineAndEnterpriseServices.partnerItems(this, f, caller));
        rule("V3Tj\\.QrCode\\.Detail", (s, f) -> MineAndEnterpriseServices.qrCodeDetail(this, f));
        rule("V3Tj\\.(Enterprise|Proprietor)\\.SyncUser", (s, f) -> MineAndEnterpriseServices.syncUsers(this, s, f));
        rule("Tj\\.Region\\.GetRegionOption", (s, f) -> ok(MineAndEnterpriseServices.regions(this, "0", "children", 2)));
        rule("V3En\\.Polymerized\\.OwnList", (s, f) -> MineAndEnterpriseServices.ownList(this, f));
        rule("V3En\\.Polymerized\\.SetEnable", (s, f) -> MineAndEnterpriseServices.setEnable(this, f));
        rule("V3Tj\\.(Enterprise|Proprietor)\\.SyncList", (s, f) -> MineAndEnterpriseServices.syncList(this, s, f));

        // Services of chat, bids, workers, panorama:
        rule("V3Tj\\.Worker\\.IsJoin", (s, f) -> ChatBidsAndWorkersServices.join(this, users, caller, f, false));
        rule("V3Tj\\.Worker\\.Create", (s, f) -> ChatBidsAndWorkersServices.join(this, users, caller, f, true));
        rule("V3Tj\\.Worker\\.MyWorker", (s, f) -> ChatBidsAndWorkersServices.myWorkers(this, caller, f));
        rule("V3Tj\\.Worker\\.ConstructorList", (s, f) -> ChatBidsAndWorkersServices.teams(this, users, caller, f));
        rule("V3Tj\\.Worker\\.DelWorker", (s, f) -> ChatBidsAndWorkersServices.removeWorker(this, caller, f));
        rule("V3Tj\\.Worker\\.TypeList", (s, f) -> ChatBidsAndWorkersServices.tradeList(this, caller));
        rule("V3Tj\\.Worker\\.Edit", (s, f) -> ChatBidsAndWorkersServices.setTrades(this, caller, f));
        rule("V3Tj\\.Worker\\.GetProjectWorker", (s, f) -> ChatBidsAndWorkersServices.projectWorkers(this, f));
        rule("V3Tj\\.Worker\\.WorkerToProject", (s, f) -> ChatBidsAndWorkersServices.toProject(this, caller, f));
        rule("Enterprise\\.ProjectPano\\.StageList", (s, f) -> ChatBidsAndWorkersServices.panoStages(this, f));
        rule("Enterprise\\.ProjectPano\\.GetPanoAll", (s, f) -> ChatBidsAndWorkersServices.panoAll(this, f));
        rule("Enterprise\\.ProjectPano\\.GetPanoStatus", (s, f) -> ChatBidsAndWorkersServices.panoStatus(this, f));
        rule("V3En\\.Bid\\.GetConstructorBidList", (s, f) -> ChatBidsAndWorkersServices.bidList(this, f));
        rule("V3En\\.Bid\\.GetMyBidDetail", (s, f) -> ChatBidsAndWorkersServices.bidDetail(this, f));
        rule("V3En\\.Bid\\.ReadBid", (s, f) -> ChatBidsAndWorkersServices.readBid(this, f));
        rule("V3En\\.Bid\\.StartBid", (s, f) -> ChatBidsAndWorkersServices.startBid(this, users, caller, f, false));
        rule("V3En\\.Bid\\.joinPreBid", (s, f) -> ChatBidsAndWorkersServices.startBid(this, users, caller, f, true));
        rule("V3En\\.Bid\\.GetList", (s, f) -> ChatBidsAndWorkersServices.bidTab(this, f));
        rule("V3En\\.Bid\\.GetMyWinNotice", (s, f) -> ChatBidsAndWorkersServices.winNotice(this, f));
        rule("User\\.Im\\.CreateTeam", (s, f) -> ChatBidsAndWorkersServices.createTeam(this, users, caller, f));
        rule("User\\.Im\\.CreateTeamUser", (s, f) -> ChatBidsAndWorkersServices.addTeamUsers(this, users, f));
        rule("User\\.Im\\.DeleteTeamUser", (s, f) -> ChatBidsAndWorkersServices.removeTeamUsers(this, f));
        rule("User\\.Im\\.CheckTeamUserExist", (s, f) -> ChatBidsAndWorkersServices.inTeam(this, f));
        rule("User\\.Im\\.GetTeamExt", (s, f) -> ChatBidsAndWorkersServices.teamExt(this, f));
        rule("User\\.im\\.RoleList", (s, f) -> ChatBidsAndWorkersServices.memberRole(this, users, f));
        rule("Task\\.User\\.Auth", (s, f) -> ChatBidsAndWorkersServices.documentAuth(this, f, "Task.Change", "Task.Material"));
        rule("V3En\\.Task\\.Auth", (s, f) -> ChatBidsAndWorkersServices.documentAuth(this, f, "V3En.ProblemBills"));
        rule("V3Tj\\.Brief\\.Auth", (s, f) -> ChatBidsAndWorkersServices.briefAuth(this, f));

        // Services of change orders, candidates, favourites, settlement:
        rule("Enterprise\\.ProjectUserRel\\.Roles", (s, f) -> ChangeOrdersAndSettlementServices.roles(this, f));
        rule("V3En\\.HandWork\\.Hand", (s, f) -> ChangeOrdersAndSettlementServices.handover(this, f));
        rule("V3Tj\\.Settlement\\.GetList", (s, f) -> ChangeOrdersAndSettlementServices.settlementList(this, f));
        rule("V3Tj\\.Settlement\\.Detail", (s, f) -> ChangeOrdersAndSettlementServices.settlementDetail(this, f));
        rule("V3En\\.SettlementConfig\\.Export(Jgjs|Fbjs)", (s, f) -> ChangeOrdersAndSettlementServices.settlementExport(this, s, f));
        rule("V3Tj\\.Settlement\\.Confirm", (s, f) -> ChangeOrdersAndSettlementServices.settlementConfirm(this, f, StartOfWorkChangeAndGanttServices.nickname(users, caller)));
        rule("V3En\\.Evaluate\\.Items", (s, f) -> ChangeOrdersAndSettlementServices.evaluateItems(this, f));
        rule("V3En\\.Evaluate\\.Detail", (s, f) -> ChangeOrdersAndSettlementServices.evaluateDetail(this, f, caller));
        rule("V3En\\.Evaluate\\.Add", (s, f) -> ChangeOrdersAndSettlementServices.evaluateAdd(this, f, caller));
        rule("Tj\\.Dict\\.GetEvaluateType", (s, f) -> ChangeOrdersAndSettlementServices.evaluateTypes(this));

        // Services of construction orders, material plans, questions, progress, quality:
        rule("V3Tj\\.Product\\.GetSkuSupplierList", (s, f) -> ConstructionOrdersAndQualityServices.skuSuppliers(this, f));
        rule("V3En\\.TaskQuality\\.Check", (s, f) -> save(s, f, false));

        // Services of tjhd_hy screens:
        rule("Enterprise\\.User\\.Insert", (s, f) -> TjhdHyScreenServices.insertUser(this, s, f));
        rule("Enterprise\\.User\\.(Del|Delete)\\w*", (s, f) -> TjhdHyScreenServices.removeUser(this, f));
        rule("Enterprise\\.Role\\.GetUsersByProjectId", (s, f) -> TjhdHyScreenServices.projectUsers(this, f));
        rule("Enterprise\\.Role\\.GetRoles", (s, f) -> TjhdHyScreenServices.roles(this));
        rule("Enterprise\\.Role\\.GetRolesByUid", (s, f) -> TjhdHyScreenServices.rolesOf(this, f));
        rule("Enterprise\\.Role\\.ChangeUserRole", (s, f) -> TjhdHyScreenServices.changeRole(this, f));
        rule("Enterprise\\.Role\\.DelProjectUsers", (s, f) -> TjhdHyScreenServices.leaveProject(this, f));
        rule("V3En\\.ProjectAuth\\.GetRoleList", (s, f) -> TjhdHyScreenServices.roleList(this));
        rule("V3En\\.ProjectAuth\\.GetRoleUser", (s, f) -> TjhdHyScreenServices.roleUsers(this, f));
        rule("V3En\\.ProjectAuth\\.SetRoleUser", (s, f) -> TjhdHyScreenServices.setRoleUsers(this, f));
        rule("Enterprise\\.ProjectQa\\.GetList", (s, f) -> TjhdHyScreenServices.qaList(this, f, caller));
        rule("Enterprise\\.ProjectGanttTask\\.GetGanttTasksForMob", (s, f) -> TjhdHyScreenServices.ganttTasks(this, f));
        rule("Enterprise\\.ProjectGanttTask\\.GetGanttTaskById", (s, f) -> TjhdHyScreenServices.ganttTask(this, f));
        rule("V3En\\.TaskGantt\\.GetGanttList", (s, f) -> TjhdHyScreenServices.ganttList(this, f));
        rule("V3En\\.TaskGantt\\.SetGantt", (s, f) -> TjhdHyScreenServices.setGantt(this, f));
        rule("V3En\\.ProjectTaskReport\\.GetList", (s, f) -> TjhdHyScreenServices.reports(this, f));
        rule("Enterprise\\.ProjectTaskReport\\.Share", (s, f) -> TjhdHyScreenServices.shareReport(this, f));
        rule("V3Tj\\.Polymerized_Messages\\.GetRecentProjects", (s, f) -> TjhdHyScreenServices.recentProjects(this, f));
        rule("V3Tj\\.Polymerized_Messages\\.GetList", (s, f) -> TjhdHyScreenServices.projectMessages(this, f));
        rule("V3Tj\\.Polymerized_Messages\\.SetReaded", (s, f) -> TjhdHyScreenServices.read(this, "V3Tj.Polymerized_Messages", "keep", f));
        rule("V3Tj\\.Polymerized_Messages\\.AuthCheck", (s, f) -> TjhdHyScreenServices.authCheck(this, f));
        rule("V3Tj\\.Polymerized_DailyNotice\\.SetReaded", (s, f) -> TjhdHyScreenServices.read(this, "V3Tj.Message", "ifread", f));

        // Services of project details navigation, work table, attendance, to-do:
        ProjectDetailsServices projectDetails = new ProjectDetailsServices(this);
        rule("Enterprise\\.Project\\.GetProjectById", projectDetails::projectById);
        rule("V3Tj\\.Clock\\.SetConfig", projectDetails::setClockConfig);
        rule("V3Tj\\.Clock\\.ConfigDetail", projectDetails::clockConfig);
        rule("V3Tj\\.Clock\\.IsInRange", projectDetails::isInRange);
        rule("V3Tj\\.Clock\\.Insert", projectDetails::clockInsert);
        rule("V3Tj\\.Clock\\.Statistics", projectDetails::clockStatistics);
        rule("Enterprise\\.ProjectEarliest\\.GetProjectResTypeList", projectDetails::resTypeList);
        rule("V3En\\.Construction\\.GetInvalidDate", projectDetails::invalidDate);
        rule("V3En\\.Construction\\.SetShutDate", projectDetails::setShutDate);
        rule("V3En\\.Construction\\.GetShutDateList", projectDetails::shutDateList);
        rule("Enterprise\\.Project\\.GetMenu", projectDetails::menu);
        rule("V3Tj\\.Brief\\.List", projectDetails::briefList);
        rule("V3Tj\\.Brief\\.Detail", projectDetails::briefDetail);
        rule("V3Tj\\.Brief\\.SetKnow", projectDetails::briefSetKnow);
        rule("V3En\\.Construction\\.NavigationCalendar", projectDetails::navigationCalendar);
        rule("V3En\\.Construction\\.NavigationHeader", projectDetails::navigationHeader);
        rule("V3En\\.Construction\\.CriticalRoute", projectDetails::criticalRoute);
        rule("V3En\\.Construction\\.Control", projectDetails::control);
        rule("Task\\.Snapshot\\.Materials", projectDetails::snapshotMaterials);
        rule("V3En\\.ContractPayment\\.GetDefaultContractId", projectDetails::defaultContract);
        rule("V3En\\.ToDoList\\.GetTodoList", projectDetails::todoList);
        rule("V3En\\.Construction\\.Notice", projectDetails::constructionNotice);
        rule("V3En\\.Construction\\.NoticeSnooze", projectDetails::noticeSnooze);
        rule("V3En\\.Construction\\.GetAiCrashingPrice", projectDetails::aiCrashingPrice);
        rule("V3En\\.Construction\\.UserAiProgramme", projectDetails::useAiProgramme);
        rule("V3En\\.Construction\\.DelayGantt", projectDetails::delayGantt);

        // Services of reconnaissance:
        reconnaissance = new ReconnaissanceServices(this);
        rule("V3En\\.ProjectSurvey\\.SetSurvey", (s, f) -> reconnaissance.set(f));
        rule("V3En\\.ProjectSurvey\\.GetSurveyDetail", (s, f) -> reconnaissance.detail(f));
        rule("V3En\\.ProjectSurvey\\.DeleteSurvey", (s, f) -> reconnaissance.delete(f));
        rule("V3En\\.ProjectSurvey\\.GetProjectSurveyType", (s, f) -> reconnaissance.surveyTypes(f));
        rule("V3En\\.ProjectSurvey\\.GetSurveyListNew", (s, f) -> reconnaissance.surveyListNew(f));
        rule("V3En\\.ProjectSurvey\\.GetSurveyDetailNew", (s, f) -> reconnaissance.surveyDetailNew(f));
        rule("V3En\\.ProjectSurvey\\.SetProjectSurvey", (s, f) -> reconnaissance.setProjectSurvey(f));
        rule("V3En\\.ProjectSurvey\\.DeleteSurveyNew", (s, f) -> reconnaissance.deleteSurveyNew(f));
        rule("V3En\\.ProjectSurvey\\.GetHasOldSurvey", (s, f) -> reconnaissance.hasOldSurvey(f));
        rule("App\\.Oss\\.GetSignature", (s, f) -> reconnaissance.ossSignature(url().replaceFirst("^http://", ""), caller));
        rule("api/oss/accredit/guest/", (s, f) -> reconnaissance.ossAccredit(url()));

        // Services of construction process and log:
        rule("V3En\\.Construction\\.Calendar", (s, f) -> ConstructionProcessServices.calendar(this, f));
        rule("V3En\\.Construction\\.CheckGanttIsAdjust", (s, f) -> ConstructionProcessServices.checkGantt(this, f));
        rule("V3En\\.Construction\\.CheckReportStatus", (s, f) -> ConstructionProcessServices.checkReportStatus(this, f));
        rule("V3En\\.Construction\\.GetAheadGantt", (s, f) -> ConstructionProcessServices.aheadGantt(this, f));
        rule("V3En\\.Construction\\.GetGanttDetail", (s, f) -> ConstructionProcessServices.ganttDetail(this, f));
        rule("V3En\\.Construction\\.GetWorkerList", (s, f) -> ConstructionProcessServices.workerList(this, f));
        rule("V3En\\.Construction\\.GetOtherWorker", (s, f) -> ConstructionProcessServices.otherWorker(this, f));
        rule("V3En\\.Construction\\.Report", (s, f) -> ConstructionProcessServices.report(this, f));
        rule("V3En\\.Construction\\.GetReportDetailNew", (s, f) -> ConstructionProcessServices.reportDetail(this, f));
        rule("V3En\\.Construction\\.Get(Real|Plan)Worker", (s, f) -> ConstructionProcessServices.workers(this, s, f));
        rule("V3En\\.Construction\\.ExportWorker", (s, f) -> ConstructionProcessServices.exportWorker(this, f));
        rule("V3En\\.TaskReport\\.GetTaskReportDate", (s, f) -> ConstructionProcessServices.taskReportDate(this, f));
        rule("V3En\\.Task\\.GetTaskList", (s, f) -> ConstructionProcessServices.taskList(this, f));
        rule("V3En\\.Task\\.GetTask", (s, f) -> ConstructionProcessServices.taskItem(this, f));
        rule("V3En\\.DailyComment\\.GetComment", (s, f) -> ConstructionProcessServices.comments(this, f));
        rule("V3En\\.ProblemBills\\.CreateOrUpdate", (s, f) -> ConstructionProcessServices.createProblem(this, f));
        rule("V3En\\.ProblemBills\\.MultiCreate", (s, f) -> ConstructionProcessServices.multiCreate(this, f));
        rule("V3En\\.ProblemBills\\.Items", (s, f) -> ConstructionProcessServices.problems(this, f));
        rule("V3En\\.ProblemBills\\.Item", (s, f) -> ConstructionProcessServices.problemItem(this, f));
        rule("V3En\\.ProblemBills\\.ChangeStatus", (s, f) -> ConstructionProcessServices.changeProblemStatus(this, f));
        rule("V3En\\.ProblemBills\\.Reform", (s, f) -> ConstructionProcessServices.reformProblem(this, f));
        rule("V3En\\.ProblemBills\\.Confirm", (s, f) -> ConstructionProcessServices.confirmProblem(this, f));
        rule("V3Tj\\.Settlement\\.ChangeSwitch", (s, f) -> ConstructionProcessServices.changeSwitch(this, f));

        // Services of funds and payments:
        FundsAndPaymentsServices funds = new FundsAndPaymentsServices(this);
        rule("V3En\\.PaymentRequest\\.GetPaymentRequestList", (s, f) -> funds.list(f));
        rule("V3En\\.PaymentRequest\\.GetPaymentRequestDetail", (s, f) -> funds.detail(f));
        rule("V3En\\.PaymentRequest\\.StartPaymentRequest", (s, f) -> funds.start(f));
        rule("V3En\\.PaymentRequest\\.AddCommit", (s, f) -> funds.commit(f, StartOfWorkChangeAndGanttServices.nickname(users, caller)));
        rule("V3Tj\\.WarrantyDeposit\\.Audit", (s, f) -> funds.audit(f));
        rule("V3Tj\\.WarrantyDeposit\\.ButtonGray", (s, f) -> funds.warrantyButton(f));
        rule("V3Tj\\.WarrantyDeposit\\.GetContractList", (s, f) -> funds.warrantyContracts(f));
        rule("V3Tj\\.WarrantyDeposit\\.SetDeduct", (s, f) -> funds.setDeduct(f));
        rule("V3En\\.Punish\\.GetPunishItem", (s, f) -> funds.punishItems(f));
        rule("V3En\\.ProjectContract\\.GetCanSelectContract", (s, f) -> funds.canSelectContracts(f));
        rule("V3Tj\\.Receipt\\.ButtonGray", (s, f) -> funds.receiptButtonGray(f));
        rule("V3Tj\\.Receipt\\.GetProjectCm", (s, f) -> funds.projectCm(f));
        rule("V3En\\.ProjectContract\\.GetMylwfbContract", (s, f) -> funds.mylwfbContracts(f));
        rule("V3Tj\\.Receipt\\.GetSelectedContractInfo", (s, f) -> funds.selectedContractInfo(f));
        rule("V3Tj\\.Receipt\\.SetReceipt", (s, f) -> funds.setReceipt(f));
        rule("V3En\\.ContractPayment\\.GetStartInfo", (s, f) -> funds.startInfo(f));
        rule("V3En\\.ContractPayment\\.Start", (s, f) -> funds.startPayout(f));
        rule("V3En\\.ContractPayment\\.Detail", (s, f) -> funds.payoutDetail(f));
        rule("V3En\\.ContractPayment\\.List", (s, f) -> funds.payoutList(f));
        rule("V3En\\.ContractPayment\\.GetDeductDetail", (s, f) -> funds.deductDetail(f));
        rule("V3Tj\\.Deposit\\.GetStartDepositInfo", (s, f) -> funds.startDepositInfo(f));
        rule("V3Tj\\.Deposit\\.CheckButtonStatus", (s, f) -> funds.depositButton(f));
        rule("V3Tj\\.Deposit\\.SetDeposit", (s, f) -> funds.setDeposit(f));
        rule("V3Tj\\.Finance\\.Detail", (s, f) -> funds.collectionDetail(f));
        rule("V3Tj\\.Finance\\.SetCollection", (s, f) -> ok(save(s, f, true).getAsJsonObject("data").get("id")));
        rule("V3Tj\\.Finance\\.Withdraw", (s, f) -> funds.withdrawCollection(f, StartOfWorkChangeAndGanttServices.nickname(users, caller)));
        rule("V3Tj\\.Finance\\.Calculate", (s, f) -> funds.calculateCollection(f));
        rule("V3En\\.ProjectContract\\.GetRelatedContractCompanyName", (s, f) -> funds.relatedCompanyNames(f));

        // Services of material tracking and procurement:
        MaterialProcurementServices procurement = new MaterialProcurementServices(this);
        rule("Enterprise\\.Project\\.GetProject", procurement::project);
        rule("Task\\.Material\\.GetMaterialOrder", procurement::materialOrder);
        // A material's code confirms its goods; a procurement line's code is the procurement services'.
        rule("Task\\.Material\\.SetSku", new MaterialControlServices(this).confirmSku(procurement::setSku));
        rule("Task\\.Material\\.DelSku", procurement::delSku);
        rule("MallTj\\.Product\\.GetMallData", procurement::mall);
        rule("lmall/apps/mallOrder/\\w+", procurement::buyOrder);
        rule("lmall/apps/customizedOrder/\\w+", procurement::custOrder);

        // Services of material control:
        new MaterialControlServices(this).addRules(this::rule);
        new MaterialControlNewServices(this).rules.forEach(this::rule);

        // Services of acceptance and settlement:
        AcceptanceAndSettlementServices acceptance = new AcceptanceAndSettlementServices(this);
        rule("Task\\.Settlement\\.Audit", (s, f) -> acceptance.audit(f));
        rule("Task\\.Settlement\\.Rectify", (s, f) -> acceptance.rectify(f));
        rule("Task\\.Settlement\\.Items", (s, f) -> acceptance.settlementItems(f));
        rule("V3Tj\\.CompletedBills\\.ApplyList", (s, f) -> acceptance.applyList(f));
        rule("V3En\\.CheckAccept\\.Check", (s, f) -> acceptance.checkAccept(f));
        rule("V3Tj\\.CompletedBills\\.Check", (s, f) -> acceptance.completedCheck(f));
        rule("V3Tj\\.CompletedBills\\.StartBusiness", (s, f) -> acceptance.startBusiness(f));
        rule("V3Tj\\.CompletedBills\\.RectifyList", (s, f) -> acceptance.rectifyList(f));
        rule("V3Tj\\.CompletedBills\\.RectifyCheck", (s, f) -> acceptance.rectifyCheck(f));
        rule("V3Tj\\.CompletedBills\\.RectifyDetail", (s, f) -> acceptance.rectifyDetail(f));
        rule("V3Tj\\.CompletedBills\\.ApplyCheck", (s, f) -> acceptance.applyCheck(f));
        rule("V3Tj\\.CompletedBills\\.ApplyRecall", (s, f) -> acceptance.applyRecall(f));
        rule("V3Tj\\.CompletedBills\\.ComplectedVerify", (s, f) -> acceptance.complectedVerify(f));
        rule("V3Tj\\.CompletedBills\\.RectifyStatistics", (s, f) -> acceptance.rectifyStatistics(f));
        rule("V3Tj\\.CheckAcceptBills\\.GetRootList", (s, f) -> acceptance.processRootList(f));
        rule("V3Tj\\.CheckAcceptBills\\.Detail", (s, f) -> acceptance.processDetail(f));
        rule("V3Tj\\.CheckAcceptBills\\.Apply", (s, f) -> acceptance.processMove(f, "1", "2"));
        rule("V3Tj\\.CheckAcceptBills\\.Revoke", (s, f) -> acceptance.processMove(f, "2", "1"));
        rule("V3Tj\\.CheckAcceptBills\\.CheckWgFinish", (s, f) -> acceptance.checkWgFinish(f));
        rule("V3En\\.QualityInspect\\.GetQualityRoot", (s, f) -> acceptance.qualityRoots(f));
        rule("V3En\\.QualityInspect\\.GetQualityInspectList", (s, f) -> acceptance.qualityList(f));
        rule("V3En\\.QualityInspect\\.GetQualityInspectDetail", (s, f) -> acceptance.qualityDetail(f));
        rule("V3En\\.QualityInspect\\.AddCommits", (s, f) -> acceptance.qualityCommits(f));
        rule("V3En\\.QualityInspect\\.WithdrawApply", (s, f) -> acceptance.qualityWithdraw(f));
        rule("V3En\\.QualityInspect\\.CheckButtonStatus", (s, f) -> acceptance.qualityButtons(f));

        // Services of start of work, change negotiation, Gantt:
        rule("V3En\\.Polymerized\\.GetGlobalProjectInfo", (s, f) -> StartOfWorkChangeAndGanttServices.projectInfo(this, f));
        rule("V3En\\.Polymerized\\.UpdateStartFile", (s, f) -> StartOfWorkChangeAndGanttServices.updateStartFile(this, f));
        rule("V3En\\.Polymerized\\.ProStatus", (s, f) -> StartOfWorkChangeAndGanttServices.proStatus(this, f));
        rule("V3Tj\\.PreWork\\.ButtonStart", (s, f) -> StartOfWorkChangeAndGanttServices.preWorkButton(this, f));
        rule("V3Tj\\.PreWork\\.Detail", (s, f) -> StartOfWorkChangeAndGanttServices.preWorkDetail(this, f));
        rule("V3Tj\\.PreWork\\.Set", (s, f) -> StartOfWorkChangeAndGanttServices.preWorkSet(this, f, StartOfWorkChangeAndGanttServices.nickname(users, caller)));
        rule("V3Tj\\.PreWork\\.History", (s, f) -> StartOfWorkChangeAndGanttServices.preWorkHistory(this, f));
        rule("V3Tj\\.PreWork\\.GetCycle", (s, f) -> StartOfWorkChangeAndGanttServices.preWorkCycle(this, f));
        rule("Task\\.Change\\.Item", (s, f) -> StartOfWorkChangeAndGanttServices.changeItem(this, f));
        rule("Task\\.Change\\.Items", (s, f) -> StartOfWorkChangeAndGanttServices.changeItems(this, f));
        rule("Task\\.Change\\.Collect", (s, f) -> StartOfWorkChangeAndGanttServices.changeCollect(this, f));
        rule("Task\\.Change\\.ChangeStatus", (s, f) -> StartOfWorkChangeAndGanttServices.changeStatus(this, f));
        rule("Task\\.Change\\.Confirm", (s, f) -> StartOfWorkChangeAndGanttServices.changeConfirm(this, f, StartOfWorkChangeAndGanttServices.nickname(users, caller)));
        rule("Task\\.Change\\.Audit", (s, f) -> StartOfWorkChangeAndGanttServices.changeAudit(this, f, StartOfWorkChangeAndGanttServices.nickname(users, caller)));
        rule("Task\\.Change\\.Files", (s, f) -> StartOfWorkChangeAndGanttServices.changeFiles(this, f));
        rule("Task\\.Change\\.AddFiles", (s, f) -> StartOfWorkChangeAndGanttServices.addChangeFiles(this, f, StartOfWorkChangeAndGanttServices.nickname(users, caller)));
        rule("V3En\\.ChangeExport\\.ConfirmationSheet", (s, f) -> StartOfWorkChangeAndGanttServices.changeExport(this, f));
        rule("Task\\.Change\\.DelFiles", (s, f) -> StartOfWorkChangeAndGanttServices.delChangeFile(this, f));
        rule("V3En\\.ProjectBoard\\.Progress", (s, f) -> StartOfWorkChangeAndGanttServices.boardProgress(this, f));
        rule("V3En\\.TaskReport\\.GetTaskReport", (s, f) -> StartOfWorkChangeAndGanttServices.taskReport(this, f));

        // Generic rules:
        rule(".*\\.(Del|Delete)\\w*", this::delete);
        rule(".*\\.(Add|Create|Submit|Insert)\\w*", (s, f) -> save(s, f, false));
        rule(".*\\.(Edit|Update|Save|Set)\\w*", (s, f) -> save(s, f, true));
        rule(".*\\.\\w*(List|Items)\\w*", this::list);
        rule(".*\\.(\\w*Detail|\\w*Info|Item)", this::detail);
    }

    /**
     * Starts a server on 127.0.0.1 at the given port (0 picks a free one), with its socket server
     * and message broker (LiveChannels) on free ports.
     */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        server.live = LiveChannels.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL to point the app's clients at, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The socket server's address (ws://127.0.0.1:port), for the app's wss socket addresses. */
    public String socketUrl() {
        return live.socketUrl();
    }

    /** The message broker's address (ws://127.0.0.1:port, MQTT on /mqtt), for ApiManager.MQTT_URL. */
    public String mqttUrl() {
        return live.mqttUrl();
    }

    public void stop() {
        http.stop(0);
        live.stop();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("StubServer listening on " + server.url() + ", socket " + server.socketUrl()
                + ", messages " + server.mqttUrl());
    }

    private void rule(String regex, BiFunction<String, Map<String, String>, JsonObject> handler) {
        rules.put(Pattern.compile(regex), handler);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), fields);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        int status = 200;
        JsonObject reply;
        byte[] bytes;
        synchronized (this) {
            answer = null;
            String service = fields.get("service");
            if ((service == null || service.isEmpty()) && ex.getRequestURI().getPath().length() > 1) {
                service = ex.getRequestURI().getPath().substring(1);
            }
            if (type != null && type.startsWith("multipart/form-data") || "PUT".equals(ex.getRequestMethod())) {
                reply = reconnaissance.upload(ex, type, body);
                status = Integer.parseInt(reply.get("ret").getAsString());
            } else if (service == null || service.isEmpty()) {
                reply = error("404", "未知请求 " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            } else if ("GET".equals(ex.getRequestMethod()) && !fields.containsKey("service") && !ruled(service)) {
                reply = reconnaissance.download(service);
                status = Integer.parseInt(reply.get("ret").getAsString());
            } else if (!OPEN.matcher(service).matches() && currentUser(ex) == null) {
                status = 401;
                reply = error("10101", "登录已失效，请重新登录");
                reply.addProperty("error_description", "登录已失效，请重新登录");
            } else {
                reply = route(service, fields, ex);
            }
            bytes = answer;
        }
        byte[] out = bytes != null ? bytes : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", bytes != null ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String service, Map<String, String> fields, HttpExchange ex) {
        caller = currentUser(ex);
        path = ex.getRequestURI().getPath();
        for (Map.Entry<Pattern, BiFunction<String, Map<String, String>, JsonObject>> r : rules.entrySet()) {
            if (r.getKey().matcher(service).matches()) return r.getValue().apply(service, fields);
        }
        return error("404", "未知服务 " + service);
    }

    /** Whether a rule takes the service. */
    private boolean ruled(String service) {
        for (Pattern p : rules.keySet()) if (p.matcher(service).matches()) return true;
        return false;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.putIfAbsent(key, value);
        }
    }

    /** The uid the request's access token belongs to, or null. */
    private String currentUser(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) return null;
        if (auth.startsWith("Bearer ")) auth = auth.substring(7);
        return tokens.get(auth.trim());
    }

    // ---- login, captcha and SMS ----

    private JsonObject passwordLogin(String service, Map<String, String> f) {
        String phone = f.getOrDefault("phone", "");
        if (failures.getOrDefault(phone, 0) >= CAPTCHA_AFTER && !captchaMatches(f)) {
            return error("400", "图形验证码错误");
        }
        JsonObject user = userByPhone(phone);
        if (user == null || !str(user, "password").equalsIgnoreCase(f.getOrDefault("password", ""))) {
            failures.merge(phone, 1, Integer::sum);
            return error("400", "账号或密码错误");
        }
        failures.remove(phone);
        return login(user);
    }

    /** The app posts the MD5 of the SMS code in "password". */
    private JsonObject smsLogin(String service, Map<String, String> f) {
        String phone = f.getOrDefault("phone", "");
        JsonObject user = userByPhone(phone);
        if (user == null) return error("400", "账号不存在");
        if (!f.getOrDefault("password", "").equalsIgnoreCase(smsCodes.get(phone))) {
            return error("400", "验证码错误");
        }
        smsCodes.remove(phone);
        return login(user);
    }

    private JsonObject login(JsonObject user) {
        String access = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, str(user, "uid"));
        JsonObject data = new JsonObject();
        data.addProperty("access_token", access);
        data.addProperty("message_token", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("uid", str(user, "uid"));
        return ok(data);
    }

    /** data false, or a picture captcha once the phone has failed CAPTCHA_AFTER times. */
    private JsonObject loginNeedCaptcha(String service, Map<String, String> f) {
        boolean needed = failures.getOrDefault(f.getOrDefault("phone", ""), 0) >= CAPTCHA_AFTER;
        return ok(needed ? captchaImage() : new JsonPrimitive(false));
    }

    /**
     * Checks the picture captcha and "sends" a six-digit code: no SMS goes out, so the code is in
     * data.code (and printed). A wrong captcha answers a new picture in data, with ret "407" for
     * the login SMS and "10036" for the others, as their dialogs expect. A register SMS for a
     * phone that already has a user answers ret "10034".
     */
    private JsonObject sendSms(String service, Map<String, String> f) {
        String phone = f.getOrDefault("phone", "");
        if (phone.isEmpty()) return error("400", "请输入手机号");
        if (service.equals("User.Auth.SendRegisterSms") && userByPhone(phone) != null) {
            return error("10034", "该手机号已注册，请直接登录");
        }
        if (!captchaMatches(f)) {
            JsonObject e = error(service.equals("User.Auth.SendLoginSms") ? "407" : "10036", "图形验证码错误");
            e.add("data", captchaImage());
            return e;
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, md5(code));
        System.out.println("StubServer: SMS code for " + phone + " is " + code);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        return ok(data);
    }

    /** The app posts the MD5 of the SMS code in "code"; a match answers a reset ticket. */
    private JsonObject verifySms(String service, Map<String, String> f) {
        String phone = f.getOrDefault("phone", "");
        if (!f.getOrDefault("code", "").equalsIgnoreCase(smsCodes.get(phone))) {
            return error("400", "验证码错误");
        }
        smsCodes.remove(phone);
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(phone, ticket);
        JsonObject data = new JsonObject();
        data.addProperty("ticket", ticket);
        return ok(data);
    }

    private JsonObject resetPassword(String service, Map<String, String> f) {
        String phone = f.getOrDefault("phone", "");
        JsonObject user = userByPhone(phone);
        if (user == null) return error("400", "账号不存在");
        String ticket = tickets.get(phone);
        if (ticket == null || !ticket.equals(f.get("ticket"))) return error("400", "验证已过期，请重新获取验证码");
        tickets.remove(phone);
        user.addProperty("password", f.getOrDefault("password", ""));
        failures.remove(phone);
        return ok(new JsonObject());
    }

    /** The app posts the MD5 of the SMS code in "code" and of the password in "password". */
    private JsonObject register(String service, Map<String, String> f) {
        String phone = f.getOrDefault("phone", "");
        if (phone.isEmpty() || f.getOrDefault("password", "").isEmpty()) return error("400", "请填写手机号和密码");
        if (userByPhone(phone) != null) return error("400", "该手机号已注册，请直接登录");
        if (!f.getOrDefault("code", "").equalsIgnoreCase(smsCodes.get(phone))) return error("400", "验证码错误");
        smsCodes.remove(phone);
        long uid = 1;
        for (JsonObject u : users) uid = Math.max(uid, Long.parseLong(str(u, "uid")) + 1);
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(uid));
        user.addProperty("phone", phone);
        user.addProperty("password", f.get("password"));
        user.addProperty("username", f.getOrDefault("nickname", phone));
        user.addProperty("nickname", f.getOrDefault("nickname", phone));
        user.addProperty("avatar", "");
        user.addProperty("channel", f.getOrDefault("channel", ""));
        JsonObject im = new JsonObject();
        im.addProperty("accid", "im" + uid);
        im.addProperty("token", "imtoken" + uid);
        user.add("im", im);
        users.add(user);
        imProfile(user);
        JsonObject data = login(user).getAsJsonObject("data");
        data.addProperty("phone", phone);
        // The new user's join code: its group is the six characters before "#TJ#".
        String nonce = UUID.randomUUID().toString().replace("-", ""), group = nonce.substring(0, 6);
        data.addProperty("qr_value", "join/" + uid + "/" + group + "#TJ#");
        data.addProperty("qr_code", "qrcode/join/" + group + ".png");
        data.addProperty("nonce", nonce);
        return ok(data);
    }

    private boolean captchaMatches(Map<String, String> f) {
        boolean match = !captcha.isEmpty() && captcha.equalsIgnoreCase(f.getOrDefault("captcha", "").trim());
        captcha = "";
        return match;
    }

    /** A new four-digit captcha drawn as a PNG data URI ("data:image/png;base64,..."). */
    private JsonPrimitive captchaImage() {
        captcha = String.format("%04d", random.nextInt(10_000));
        System.out.println("StubServer: picture captcha is " + captcha);
        String[] glyphs = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
                "101101111001001", "111100111001111", "111100111101111", "111001001001001",
                "111101111101111", "111101111001111"};
        int scale = 6;
        BufferedImage img = new BufferedImage(120, 50, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 50; y++) img.setRGB(x, y, 0xF0F0F0);
        for (int i = 0; i < 4; i++) {
            String glyph = glyphs[captcha.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (glyph.charAt(p) != '1') continue;
                for (int dx = 0; dx < scale; dx++) for (int dy = 0; dy < scale; dy++) {
                    img.setRGB(10 + i * 27 + (p % 3) * scale + dx, 10 + (p / 3) * scale + dy, 0x1A3D7C);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new JsonPrimitive("data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
    }

    private JsonObject userInfo(String service, Map<String, String> f) {
        for (JsonObject u : users) {
            if (str(u, "uid").equals(caller)) {
                JsonObject data = u.deepCopy();
                data.remove("password");
                return ok(data);
            }
        }
        return error("400", "用户不存在");
    }

    /** Keeps the user's profile (name, avatar, phone) at the chat service, as the backend does for its users. */
    static void imProfile(JsonObject user) {
        NimStore.putUser(ChatBidsAndWorkersServices.accid(user), str(user, "nickname"), str(user, "avatar"), str(user, "phone"));
    }

    // ---- generic store ----

    JsonObject save(String service, Map<String, String> f, boolean mergeById) {
        List<JsonObject> held = module(moduleOf(service));
        JsonObject record = null;
        if (mergeById) {
            for (JsonObject r : held) if (f.containsKey("id") && str(r, "id").equals(f.get("id"))) record = r;
        }
        boolean fresh = record == null;
        if (fresh) {
            record = new JsonObject();
            held.add(record);
        }
        for (Map.Entry<String, String> e : f.entrySet()) {
            if (!ADDED.contains(e.getKey())) record.addProperty(e.getKey(), e.getValue());
        }
        if (fresh) record.addProperty("id", String.valueOf(nextId++));
        return ok(record.deepCopy());
    }

    JsonObject list(String service, Map<String, String> f) {
        JsonArray items = new JsonArray();
        for (JsonObject r : module(moduleOf(service))) {
            if (agrees(r, f, false)) items.add(r.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total", items.size());
        return ok(data);
    }

    JsonObject detail(String service, Map<String, String> f) {
        for (JsonObject r : module(moduleOf(service))) {
            if (selected(r, f)) return ok(r.deepCopy());
        }
        return error("400", "记录不存在");
    }

    private JsonObject delete(String service, Map<String, String> f) {
        int before = module(moduleOf(service)).size();
        module(moduleOf(service)).removeIf(r -> selected(r, f));
        int deleted = before - module(moduleOf(service)).size();
        if (deleted == 0) return error("400", "记录不存在");
        JsonObject data = new JsonObject();
        data.addProperty("deleted", deleted);
        return ok(data);
    }

    /** By the posted "id" if there is one, else by every posted field the record has (one at least). */
    private boolean selected(JsonObject r, Map<String, String> f) {
        if (f.containsKey("id")) return str(r, "id").equals(f.get("id"));
        return agrees(r, f, true);
    }

    private boolean agrees(JsonObject r, Map<String, String> f, boolean needShared) {
        boolean shared = false;
        for (Map.Entry<String, String> e : f.entrySet()) {
            String key = e.getKey();
            if (ADDED.contains(key) || key.equals("id") || e.getValue().isEmpty() || !r.has(key)) continue;
            if (!str(r, key).equals(e.getValue())) return false;
            shared = true;
        }
        return shared || !needShared;
    }

    List<JsonObject> module(String name) {
        return records.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private static String moduleOf(String service) {
        return service.substring(0, service.lastIndexOf('.'));
    }

    // ---- helpers ----

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users) if (str(u, "phone").equals(phone)) return u;
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The records of the 1-based page, size to a page (none past the end). */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", "200");
        o.addProperty("msg", "success");
        o.add("data", data);
        return o;
    }

    static JsonObject error(String ret, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("msg", msg);
        o.add("data", new JsonObject());
        return o;
    }

    /** Now as the backend stamps its records: "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    /** The MD5 of the bytes as 32 hex digits. */
    static String md5(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
