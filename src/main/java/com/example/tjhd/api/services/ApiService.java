/*
 * Declares the app's HTTP API as a Retrofit service interface, and Retrofit generates the
 * implementation from the annotations. Almost every method is a form-encoded POST to one of a few
 * relative paths: bim/, bim/login/, bim/version/, user/, task/, form/, frame/, a blank path, or an
 * lmall/apps/ order path. On the non-lmall paths the operation is picked by the "service" form
 * field, not by the URL. Every method returns Call<ResponseBody>, so the caller executes or
 * enqueues the call, reads the raw body and parses it, and a Call can run only once unless it is
 * cloned. The interface holds no state and enforces no order between calls.
 */
package com.example.tjhd.api.services;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * GET with no parameters, so the request has neither a body nor a query string. Every call is
     * identical apart from what the HTTP client itself adds.
     */
    @GET("biz/api/index/")
    Call<ResponseBody> GetApiIndex();

    /**
     * Another parameterless GET. The trailing slash in the path is kept when it is resolved, so
     * the request goes to the base URL followed by api/sts/sls/.
     */
    @GET("api/sts/sls/")
    Call<ResponseBody> GetStsSls();

    /**
     * Parameterless GET whose signature carries no user data. Callers get different results only
     * through headers or configuration added by the client layer.
     */
    @GET("api/oss/accredit/guest/")
    Call<ResponseBody> GetOSSAccredit();

    /**
     * Form POST to task/ with a single pair: a service value X gives the body service=X. Passing
     * null drops the only field and leaves an empty form body, which Retrofit still sends.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Change_GetTypeList(@Field("service") String service);

    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postApp_Oss_GetSignature(@Field("service") String service);

    /**
     * Writes service and then code, in parameter order. A null code leaves the code key out
     * entirely, which the server sees differently from code= with an empty value.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Change_Item(@Field("service") String service,
                                            @Field("code") String code);


    /**
     * The fixed pairs role, name, phone and username come first, then every entry of maps. For
     * example, a map containing phone=X adds a second phone pair after the fixed one. The two are
     * not merged, so the server receives both values.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTj_Enterprise_Register(@Field("service") String service,
                                                  @Field("role") String role,
                                                  @Field("name") String name,
                                                  @Field("phone") String phone,
                                                  @Field("username") String username,
                                                  @FieldMap Map<String, String> maps);

    /**
     * First of three overloads of this name, told apart only by their parameter lists. It posts to
     * the blank path; OkHttp trims the surrounding whitespace when resolving it, so the target is
     * the base URL itself. password1 and password2 are sent as separate keys, and nothing here
     * compares them.
     */
    @POST(" ")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_Register(@Field("service") String service,
                                                    @Field("phone") String phone,
                                                    @Field("code") String code,
                                                    @Field("password1") String password1,
                                                    @Field("password2") String password2);
    /**
     * Second overload, with key order service, nickname, phone, code, password, channel. It sends
     * one password key instead of the password1/password2 pair, so the overload picked at the call
     * site decides which keys the server gets.
     */
    @POST(" ")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_Register(@Field("service") String service,
                                                    @Field("nickname") String nickname,
                                                    @Field("phone") String phone,
                                                    @Field("code") String code,
                                                    @Field("password") String password,
                                                    @Field("channel") String channel);

    /**
     * Third overload: apart from service, every key comes from map, so an empty map sends service
     * alone. Java tells it apart from the five- and six-String overloads by the Map argument type.
     */
    @POST(" ")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_Register(@Field("service") String service,
                                                    @FieldMap Map<String, String> map);

    /**
     * Login form on the blank path: service, phone and password, then any entries from map. A map
     * entry keyed password would add a second password pair after the first, not override it.
     */
    @POST(" ")
    @FormUrlEncoded
    Call<ResponseBody> postLogin(@Field("service") String service,
                                 @Field("phone") String phone,
                                 @Field("password") String password,
                                 @FieldMap Map<String, String> map);

    /**
     * The body is only the service pair posted to bim/. No identifier is passed, so nothing in
     * this signature selects which enterprise record is involved.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_Enterprise(@Field("service") String service);

    /**
     * Same URL and key set as the previous method. The two requests differ only in the service
     * string the caller supplies.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_GetEnterprise(@Field("service") String service);

    /**
     * Adds type after service; type "1" yields service=…&type=1. A null type drops the key, which
     * is not the same request as passing "", because an empty string is still sent as a bare type=
     * pair.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_GetMenu(@Field("service") String service,
                                                   @Field("type") String type);
    /**
     * global_project_id is a String, so a numeric project id has to be turned into text by the
     * caller before this call. Retrofit percent-encodes the value in the body.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_Project_GetMenu(@Field("service") String service,
                                                      @Field("global_project_id") String global_project_id);

    /**
     * The value goes under the key passwd. The login and reset methods use password instead, so
     * the annotation spelling decides which key the server reads.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_SetPasswd(@Field("service") String service,
                                                     @Field("passwd") String passwd);

    /**
     * Posts to user/ rather than bim/. The date string is sent exactly as the caller formats it,
     * because Retrofit only form-encodes a String value and does not reformat it.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postUser_Clear_ReadAll(@Field("service") String service,
                                              @Field("date") String date);

    /**
     * No identifier is taken, so the request body holds just the service pair. Anything else that
     * selects the target lies outside this signature.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_Remove(@Field("service") String service);

    /**
     * Same body shape as postEnterprise_User_Remove; only the service value passed by the caller
     * differs.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_RemovePublicity(@Field("service") String service);

    /**
     * Blank-path SMS request carrying phone and captcha. A null captcha is omitted, so calling
     * without one produces a body with service and phone only.
     */
    @POST(" ")
    @FormUrlEncoded
    Call<ResponseBody> postUser_Auth_SendLoginSms(@Field("service") String service,
                                                  @Field("phone") String phone,
                                                  @Field("captcha") String captcha);

    /**
     * Same three keys as the bim/login/ variant just below. Choosing between the two methods
     * changes only the URL segment, not the form body.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_SendResetSms(@Field("service") String service,
                                                    @Field("phone") String phone,
                                                        @Field("captcha") String captcha);


    /**
     * Same keys as postEnterprise_User_SendResetSms, but posted under bim/login/. That deeper
     * relative path resolves to the base URL followed by bim/login/.
     */
    @POST("bim/login/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_SendResetSmsLogin(@Field("service") String service,
                                                        @Field("phone") String phone,
                                                        @Field("captcha") String captcha);

    /**
     * Sends phone and code to bim/. postEnterprise_User_VerifyResetSmsLogin sends the same keys to
     * bim/login/.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_VerifyResetSms(@Field("service") String service,
                                                        @Field("phone") String phone,
                                                          @Field("code") String code);

    /**
     * The Java parameter is named captcha, but Retrofit uses only the annotation value, so the key
     * sent is "code". The body matches the bim/ variant key for key: service, phone, code.
     */
    @POST("bim/login/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_VerifyResetSmsLogin(@Field("service") String service,
                                                        @Field("phone") String phone,
                                                        @Field("code") String captcha);

    /**
     * Keys go out in the order service, phone, password, ticket. A null ticket drops that key
     * instead of failing on the client, so a missing ticket only shows up in the server's
     * response.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_ResetPassword(@Field("service") String service,
                                                        @Field("phone") String phone,
                                                             @Field("password") String password,
                                                             @Field("ticket") String ticket);

    /**
     * Identical key set and order to postEnterprise_User_ResetPassword; only the bim/login/ path
     * differs.
     */
    @POST("bim/login/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_ResetPasswordLogin(@Field("service") String service,
                                                         @Field("phone") String phone,
                                                         @Field("password") String password,
                                                         @Field("ticket") String ticket);

    /**
     * Same shape as postEnterprise_User_VerifyResetSms: phone and code after service, on the same
     * bim/ path.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_VerifyResetPhoneSms(@Field("service") String service,
                                                          @Field("phone") String phone,
                                                          @Field("code") String code);


    /**
     * Sends phone, password and captcha as plain form values. Retrofit percent-encodes them but
     * does not hash or transform them.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_VerifyResetPhonePassword(@Field("service") String service,
                                                               @Field("phone") String phone,
                                                               @Field("password") String password,
                                                               @Field("captcha") String captcha);


    /**
     * Same path and keys as postEnterprise_User_SendResetSms, so the two requests can be told
     * apart only by their service value.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_SendResetPhoneSms(@Field("service") String service,
                                                         @Field("phone") String phone,
                                                         @Field("captcha") String captcha);


    /**
     * Key order is phone, ticket, code. A caller that passes null for code still sends phone and
     * ticket.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_ResetPhone(@Field("service") String service,
                                                         @Field("phone") String phone,
                                                         @Field("ticket") String ticket,
                                                             @Field("code") String code);

    /**
     * Only the service pair is sent to bim/; the result is not parameterised by anything in this
     * signature.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_PointRule(@Field("service") String service);

    /**
     * Pagination values are Strings, so page 2 of 20 items goes out as page=2&perpage=20.
     * job_status and count sit between type and the map entries, and the map entries are written
     * last.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postUser_Job_Items(@Field("service") String service,
                                          @Field("type") String type,
                                          @Field("job_status") String job_status,
                                          @Field("page") String page,
                                          @Field("perpage") String perpage,
                                          @Field("count") String count,
                                          @FieldMap Map<String, String> map);

    /**
     * The map is Map<String, Object>, so Retrofit's default string conversion turns each value
     * into text with toString. An Integer 5 is sent as 5, and a null value still throws before the
     * request leaves.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postGet_Project(@Field("service") String service,
                                       @FieldMap Map<String, Object> map);

    /**
     * Three plain keys posted to user/. count travels as a string like every other field.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postUser_Message_Items(@Field("service") String service,
                                              @Field("type") String type,
                                              @Field("count") String count);

    /**
     * Sends update_uid and nickname, then the map entries. Passing a null nickname drops only that
     * key; update_uid and the map are still sent.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_Update(@Field("service") String service,
                                                  @Field("update_uid") String update_uid,
                                                  @Field("nickname") String nickname,
                                                  @FieldMap Map<String, String> map);

    /**
     * Same layout as postEnterprise_User_Update, but the fixed key is phone instead of update_uid.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_Insert(@Field("service") String service,
                                                  @Field("phone") String phone,
                                                  @Field("nickname") String nickname,
                                                  @FieldMap Map<String, String> map);

    /**
     * Everything except service comes from a Map<String, Object>. Values are turned into text with
     * toString, so a Boolean true is sent as true.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postUser_Message(@Field("service") String service,
                                        @FieldMap Map<String, Object> map);

    /**
     * A single code key next to service on user/. Compare postUser_Message_Items, which sends type
     * and count instead.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postUser_Message_Read(@Field("service") String service,
                                             @Field("code") String code);

    /**
     * bid_id is fixed and any further filters come from map. Map entries appear after bid_id in
     * the body.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postGetMyBidDetail(@Field("service") String service,
                                          @Field("bid_id") String bid_id,
                                          @FieldMap Map<String, String> map);

    /**
     * Posted to form/ rather than bim/. platform_id is the only selector besides service.
     */
    @POST("form/")
    @FormUrlEncoded
    Call<ResponseBody> postApp_Content_GetContentTypeList(@Field("service") String service,
                                                          @Field("platform_id") String platform_id);

    /**
     * Sends id and inc_pv. The caller sets inc_pv on each call, and a null inc_pv removes the key
     * from the request.
     */
    @POST("form/")
    @FormUrlEncoded
    Call<ResponseBody> postApp_Content_GetContentDetail(@Field("service") String service,
                                                          @Field("id") String id,
                                                          @Field("inc_pv") String inc_pv);

    /**
     * All filters come from map. An empty map still gives a valid body containing only service.
     */
    @POST("form/")
    @FormUrlEncoded
    Call<ResponseBody> postApp_Content_GetContentList(@Field("service") String service,
                                                        @FieldMap Map<String, String> map);



    /**
     * Same signature as postApp_Point_GetUserRecord below. The requests differ only in the service
     * value and the map contents.
     */
    @POST("form/")
    @FormUrlEncoded
    Call<ResponseBody> postApp_Point_GetUserTask(@Field("service") String service,
                                                      @FieldMap Map<String, String> map);

    /**
     * Body is service followed by the map entries, posted to form/.
     */
    @POST("form/")
    @FormUrlEncoded
    Call<ResponseBody> postApp_Point_GetUserRecord(@Field("service") String service,
                                                      @FieldMap Map<String, String> map);


    /**
     * point_id is sent as one string after service. Passing null leaves a body with service alone.
     */
    @POST("form/")
    @FormUrlEncoded
    Call<ResponseBody> postApp_Point_GetPoint(@Field("service") String service,
                                                   @Field("point_id") String point_id);


    /**
     * Sends url and key. The url is percent-encoded inside the form body, so characters such as &
     * or = within it do not split into extra pairs.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTj_Url_Shorten_qj(@Field("service") String service,
                                                      @Field("url") String url,
                                                      @Field("key") String key);


    /**
     * Posted to frame/. content is sent as one free-form field after enterprise_eid.
     */
    @POST("frame/")
    @FormUrlEncoded
    Call<ResponseBody> postApp_EnterpriseAdjust_Apply(@Field("service") String service,
                                                      @Field("enterprise_eid") String enterprise_eid,
                                                      @Field("content") String content );

    /**
     * Blank-path request with one extra key, captcha_api. Like the other blank-path methods, it
     * resolves to the base URL itself.
     */
    @POST(" ")
    @FormUrlEncoded
    Call<ResponseBody> postUser_Auth_GetCaptcha(@Field("service") String service,
                                                  @Field("captcha_api") String captcha_api );

    /**
     * Sends only phone after service, on the blank path.
     */
    @POST(" ")
    @FormUrlEncoded
    Call<ResponseBody> postUser_Auth_LoginNeedCaptcha(@Field("service") String service,
                                                  @Field("phone") String phone );

    /**
     * partner_eid and bid_id are fixed and come first; any additional filters follow from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postGetMyWinNotice(@Field("service") String service,
                                          @Field("partner_eid") String partner_eid,
                                          @Field("bid_id") String bid_id,
                                          @FieldMap Map<String, String> map);
    /**
     * With search "", page "1" and perpage "10", the body is service=…&search=&page=1&perpage=10.
     * An empty search is still sent, while a null one is dropped.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postGetList(@Field("service") String service,
                                          @Field("search") String search,
                                          @Field("page") String page,
                                          @Field("perpage") String perpage);

    /**
     * bid_id is fixed and the map entries follow it.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postStartBid(@Field("service") String service,
                                          @Field("bid_id") String bid_id,
                                          @FieldMap Map<String, String> map);

    /**
     * Posted to user/ with a client key. The value is sent unchanged apart from form encoding.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postGetUserInfo(@Field("service") String service,
                                       @Field("client") String client);

    /**
     * project_id is the only key besides service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postCheckProjectDelay(@Field("service") String service,
                                             @Field("project_id") String project_id);

    /**
     * folder_id is fixed; paging or filter keys, if any, come from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postGetMaterialList(@Field("service") String service,
                                           @Field("folder_id") String folder_id,
                                           @FieldMap Map<String, String> map);

    /**
     * Form/ request with only the service pair.
     */
    @POST("form/")
    @FormUrlEncoded
    Call<ResponseBody> postCheckExam(@Field("service") String service);



    /**
     * The avatar is a single string field; no file bytes travel here, because nothing in this
     * interface is multipart. The value is whatever reference the caller already holds.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postSetAvatar(@Field("service") String service,
                                           @Field("avatar") String avatar);

    /**
     * Sends nickname alone after service. Compare postEnterprise_User_Update, which also carries
     * update_uid.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postSetNickname(@Field("service") String service,
                                     @Field("nickname") String nickname);

    /**
     * partner_eid is fixed and the remaining filters are map entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postBidList(@Field("service") String service,
                                          @Field("partner_eid") String partner_eid,
                                     @FieldMap Map<String, String> map);


    /**
     * Key order is partner_eid, tab, then map entries. tab is a string chosen by the caller.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Bid_GetList(@Field("service") String service,
                                      @Field("partner_eid") String partner_eid,
                                            @Field("tab") String tab,
                                            @FieldMap Map<String, String> map);
    /**
     * Only service is sent.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Bid_GetMyConEid2(@Field("service") String service);


    /**
     * bid_id comes before partner_eid here. postV3En_Bid_GetBidWinnerNotice takes the same two ids
     * in the opposite order.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Bid_ReadBid(@Field("service") String service,
                                            @Field("bid_id") String bid_id,
                                            @Field("partner_eid") String partner_eid);


    /**
     * The map sits between mall_service and equipment in the signature, so the body is service,
     * mall_service, the map entries, equipment, app. Putting a map before plain fields is legal in
     * Retrofit.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postMallTj_Product_GetMallData(@Field("service") String service,
                                                      @Field("mall_service") String mall_service,
                                     @FieldMap Map<String, String> map,
                                     @Field("equipment") String equipment,
                                     @Field("app") String app);


    /**
     * Only service is sent.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postMyConEid(@Field("service") String service);


    /**
     * Sends prjid then upid; the lower-case prjid spelling is what the server receives.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postAddPraise(@Field("service") String service,
                                     @Field("prjid") String prjid,
                                     @Field("upid") String upid);

    /**
     * Key order is upid, content, prjid, which is not the order used by postAddPraise. Body order
     * follows the parameter list, not the names.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postAddComment(@Field("service") String service,
                                     @Field("upid") String upid,
                                    @Field("content") String content,
                                      @Field("prjid") String prjid);

    /**
     * Only upid identifies the target. Unlike postAddPraise, no prjid is sent.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEliPraise(@Field("service") String service,
                                     @Field("upid") String upid);

    /**
     * upid after service; same shape as postCommentItems below.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postPraiseItems(@Field("service") String service,
                                       @Field("upid") String upid);

    /**
     * Same key set as postPraiseItems; the service value is the only difference.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postCommentItems(@Field("service") String service,
                                       @Field("upid") String upid);

    /**
     * project_id and stage_id in that order. A null stage_id omits it.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postGetPanoList(@Field("service") String service,
                                        @Field("project_id") String project_id,
                                        @Field("stage_id") String stage_id);

    /**
     * is_enable is a String, so the caller picks its textual form, such as "1".
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectPano_StageList(@Field("service") String service,
                                       @Field("project_id") String project_id,
                                       @Field("is_enable") String is_enable);

    /**
     * Sends project_id, mid and trait; any of them left null is dropped from the body.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectPano_GetPanoHotspot(@Field("service") String service,
                                       @Field("project_id") String project_id,
                                       @Field("mid") String mid,
                                       @Field("trait") String trait);


    /**
     * project_id is fixed and the list filters come from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectDrawing_GetList(@Field("service") String service,
                                       @Field("project_id") String project_id,
                                       @FieldMap Map<String, String> map);

    /**
     * Everything but service is in map, so the map decides the whole request content.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_CheckAccept_Check(@Field("service") String service,
                                       @FieldMap Map<String, String> map);

    /**
     * Keys are prjId, folder_id and visual_user_id, mixing camel and snake case. The exact
     * annotation spellings are what the server receives.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectMaterial_RemoveFolderUser(@Field("service") String service,
                                                                       @Field("prjId") String prjId,
                                                                       @Field("folder_id") String folder_id,
                                                                    @Field("visual_user_id") String visual_user_id);

    /**
     * Same keys as postEnterprise_ProjectMaterial_RemoveFolderUser, so the service value decides
     * whether a user is set or removed.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectMaterial_SetFolderUser(@Field("service") String service,
                                                                    @Field("prjId") String prjId,
                                                                    @Field("folder_id") String folder_id,
                                                                    @Field("visual_user_id") String visual_user_id);

    /**
     * Adds visual_status to the prjId/folder_id pair. Its value is passed through as text.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectMaterial_SetVisualStatus(@Field("service") String service,
                                                                      @Field("prjId") String prjId,
                                                                      @Field("folder_id") String folder_id,
                                                                      @Field("visual_status") String visual_status);


    /**
     * The read counterpart of SetVisualStatus: the same pair of ids but no status key.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectMaterial_GetVisualStatus(@Field("service") String service,
                                                                      @Field("prjId") String prjId,
                                                                      @Field("folder_id") String folder_id);

    /**
     * Sends the new name with prjId and folder_id. A null name drops the key rather than sending
     * an empty name.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectMaterial_RenameFolder(@Field("service") String service,
                                                                   @Field("prjId") String prjId,
                                                                   @Field("folder_id") String folder_id,
                                                                   @Field("name") String name);

    /**
     * Only id is sent after service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectTaskReport_Share(@Field("service") String service,
                                                              @Field("id") String id);

    /**
     * parent_id places the new folder. The keys go out as prjId, parent_id, name.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectMaterial_AddFolder(@Field("service") String service,
                                                                 @Field("prjId") String prjId,
                                                                 @Field("parent_id") String parent_id,
                                                                 @Field("name") String name);

    /**
     * file_size is a String, so a 2048-byte file is sent as file_size=2048. Only metadata such as
     * name and path travel here, not the file content.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectMaterial_AddMaterial(@Field("service") String service,
                                                                 @Field("prjId") String prjId,
                                                                 @Field("folder_id") String folder_id,
                                                                 @Field("file_size") String file_size,
                                                                       @Field("name") String name,
                                                                       @Field("path") String path);

    /**
     * Identified by materialId alone, with no prjId, unlike the folder methods around it.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectMaterial_DelMaterial(@Field("service") String service,
                                                                  @Field("materialId") String materialId);

    /**
     * prjId and folder_id, the same pair used by the other folder methods.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectMaterial_DelFolder(@Field("service") String service,
                                                                @Field("prjId") String prjId,
                                                                @Field("folder_id") String folder_id);

    /**
     * Takes a material id, sent as the form key "materialId".
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectMaterial_RenameMaterial(@Field("service") String service,
                                                                     @Field("prjId") String prjId,
                                                                     @Field("materialId") String materialId,
                                                                     @Field("name") String name);

    /**
     * Only code follows service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ChangeExport_ConfirmationSheet(@Field("service") String service,
                                                                      @Field("code") String code);

    /**
     * Two overloads share this name. This one never sends search; calling the three-argument form
     * with a null search produces the same body.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_Role_GetUsersByProjectId(@Field("service") String service,
                                                    @Field("project_id") String project_id);


    /**
     * Adds search after project_id. An empty string sends search=, which differs from the
     * two-argument overload.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_Role_GetUsersByProjectId(@Field("service") String service,
                                                               @Field("project_id") String project_id,
                                                               @Field("search") String search);

    /**
     * Two overloads share this name. This one sends project_id only; the other appends map
     * entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ProjectAuth_GetRoleUser(@Field("service") String service,
                                                    @Field("project_id") String project_id);

    /**
     * With an empty map, this overload sends the same body as the two-argument form above.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ProjectAuth_GetRoleUser(@Field("service") String service,
                                                    @Field("project_id") String project_id,
                                                    @FieldMap Map<String, String> map);

    /**
     * Uses page_size rather than perpage. With page "1" and page_size "20", the body starts
     * service=…&page=1&page_size=20.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_UserFrame_User(@Field("service") String service,
                                                        @Field("page") String page,
                                                        @Field("page_size") String page_size,
                                               @FieldMap Map<String, String> map);

    /**
     * project_id is fixed and the extra filters come from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_UserFrame_GetProjectFrameAndUser(@Field("service") String service,
                                           @Field("project_id") String project_id,
                                           @FieldMap Map<String, String> map);

    /**
     * Posted to user/. members is one string, so several members must be joined by the caller
     * before the call.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Im_DeleteTeamUser(@Field("service") String service,
                                           @Field("tid") String tid,
                                           @Field("members") String members);

    /**
     * Body is service plus the map entries, posted to user/.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Im_CreateTeamUser(@Field("service") String service,
                                                    @FieldMap Map<String, String> map);

    /**
     * Same signature shape as postV3Tj_Im_CreateTeamUser; the service value sets the two apart.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Im_GetTeamExt(@Field("service") String service,
                                                  @FieldMap Map<String, String> map);

    /**
     * tid is the only key besides service.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Im_WorkerList(@Field("service") String service,
                                              @Field("tid") String tid);

    /**
     * Same keys as postV3Tj_Im_WorkerList; the service value is the only difference.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Im_GetTeamUserRole(@Field("service") String service,
                                                   @Field("tid") String tid);

    /**
     * Sends tid then uid.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_IM_CheckTeamUserExist(@Field("service") String service,
                                                    @Field("tid") String tid,
                                                      @Field("uid") String uid);
    /**
     * Only map entries follow service, posted to user/.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_IM_RoleList(@Field("service") String service,
                                                      @FieldMap Map<String, String> map);

    /**
     * tid alone, on user/.
     */
    @POST("user/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_IM_GetTeamQrCode(@Field("service") String service,
                                            @Field("tid") String tid);

    /**
     * Key order is project_id, status, global_id, then map entries. A null status drops only that
     * key.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Task_GetTaskList(@Field("service") String service,
                                                 @Field("project_id") String project_id,
                                                 @Field("status") String status,
                                                 @Field("global_id") String global_id,
                                                 @FieldMap Map<String, String> map);

    /**
     * Sends code and global_id; compare postV3En_Task_DelTask, which has the same keys.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Task_SetTaskStatus(@Field("service") String service,
                                               @Field("code") String code,
                                                 @Field("global_id") String global_id);

    /**
     * Four fixed keys in the order task_id, project_id, date, global_id. The date format is up to
     * the caller.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Task_GetTaskRelGUID(@Field("service") String service,
                                               @Field("task_id") String task_id,
                                               @Field("project_id") String project_id,
                                               @Field("date") String date,
                                               @Field("global_id") String global_id);

    /**
     * Same keys as postV3En_Task_SetTaskStatus on the same path; the service value alone differs.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Task_DelTask(@Field("service") String service,
                                             @Field("code") String code,
                                             @Field("global_id") String global_id);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Task_GetShutReason(@Field("service") String service,
                                             @Field("project_id") String project_id);

    /**
     * Uses camel-case projectId and isTomorrow, unlike the snake-case project_id used elsewhere.
     * isTomorrow is sent as whatever string the caller passes.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ToDoList_GetTodoList(@Field("service") String service,
                                                 @Field("projectId") String projectId,
                                                 @Field("date") String date,
                                                 @Field("isTomorrow") String isTomorrow);

    /**
     * Key order is project_id, code, global_id.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Task_GetTask(@Field("service") String service,
                                           @Field("project_id") String project_id,
                                           @Field("code") String code,
                                             @Field("global_id") String global_id);

    /**
     * global_id alone after service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Task_GetTaskReporDates(@Field("service") String service,
                                                @Field("global_id") String global_id);

    /**
     * Key order is global_id, task_id, report_date, status. postV3En_Task_ReportTaskProcess sends
     * the same keys in a different order, plus map entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Task_CheckCanReport(@Field("service") String service,
                                                       @Field("global_id") String global_id,
                                                       @Field("task_id") String task_id,
                                                       @Field("report_date") String report_date,
                                                       @Field("status") String status);

    /**
     * task_id, report_date and status come first, then global_id, and the map entries close the
     * body.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Task_ReportTaskProcess(@Field("service") String service,
                                                    @Field("task_id") String task_id,
                                                    @Field("report_date") String report_date,
                                                    @Field("status") String status,
                                                       @Field("global_id") String global_id,
                                                       @FieldMap Map<String, String> map);

    /**
     * Posted to task/ rather than bim/, and everything except service comes from map.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Task_Adjust(@Field("service") String service,
                                                            @FieldMap Map<String, String> map);

    /**
     * global_project_id is fixed and the filters are in map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_QualityInspect_GetQualityInspectList(@Field("service") String service,
                                                                     @Field("global_project_id") String global_project_id,
                                               @FieldMap Map<String, String> map);

    /**
     * The key is spelled eclude exactly as annotated; the server receives that spelling. type and
     * eclude precede the map entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectSumResource_GetPrjProductsList(@Field("service") String service,
                                                                         @Field("project_id") String project_id,
                                                                         @Field("type") String type,
                                                                         @Field("eclude") String eclude,
                                                                         @FieldMap Map<String, String> map);

    /**
     * global_project_id and type in that order.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectSumResource_GetMaterialResource3(@Field("service") String service,
                                                                            @Field("global_project_id") String global_project_id,
                                                                            @Field("type") String type);

    /**
     * Sends global_project_id and res_id.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectSumResource_GetRes(@Field("service") String service,
                                                                         @Field("global_project_id") String global_project_id,
                                                                         @Field("res_id") String res_id);

    /**
     * Four string keys: hand_module, hand_uid, user_uid, user_eid. A null value for any one omits
     * only that key.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectHandWorkHand(@Field("service") String service,
                                                                @Field("hand_module") String hand_module,
                                                                @Field("hand_uid") String hand_uid,
                                                                @Field("user_uid") String user_uid,
                                                            @Field("user_eid") String user_eid);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectNotice_GetNoticeStatus(@Field("service") String service,
                                                          @Field("project_id") String project_id);

    /**
     * project_id only, like postEnterprise_ProjectNotice_GetNoticeStatus.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectEarliest_GetProjectResTypeList(@Field("service") String service,
                                                                    @Field("project_id") String project_id);

    /**
     * global_project_id is fixed and further filters come from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_ProjectEarliest_GetPurchaseDate(@Field("service") String service,
                                                                            @Field("global_project_id") String global_project_id,
                                                                    @FieldMap Map<String, String> map);


    /**
     * quality_id is the only key besides service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_QualityAcceptance_GetDetail(@Field("service") String service,
                                                              @Field("quality_id") String quality_id);

    /**
     * global_project_id and type.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_CompletedBills_ApplyList(@Field("service") String service,
                                                         @Field("global_project_id") String global_project_id,
                                                         @Field("type") String type);

    /**
     * id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ProjectTaskReport_Delete(@Field("service") String service,
                                                         @Field("id") String id);

    /**
     * Five fixed keys. With page "1" and perpage "10", the body ends page=1&perpage=10 after the
     * three ids.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ProjectTaskReport_GetList(@Field("service") String service,
                                                         @Field("project_id") String project_id,
                                                         @Field("task_id") String task_id,
                                                         @Field("gantt_id") String gantt_id,
                                                         @Field("page") String page,
                                                         @Field("perpage") String perpage);
    /**
     * id is fixed and the edited values come from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Favorite_Edit(@Field("service") String service,
                                              @Field("id") String id,
                                              @FieldMap Map<String, String> map);

    /**
     * The favorite payload is a single string field, so any structure inside it has to be built by
     * the caller.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Favorite_Create(@Field("service") String service,
                                              @Field("favorite") String favorite);

    /**
     * id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Favorite_Delete(@Field("service") String service,
                                                @Field("id") String id);

    /**
     * Only service is sent.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Favorite_GetShow(@Field("service") String service);

    /**
     * Indexes travel as strings; moving an item from position 0 to 3 sends oldIndex=0&newIndex=3.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Favorite_DragSort(@Field("service") String service,
                                                @Field("oldIndex") String oldIndex,
                                                  @Field("newIndex") String newIndex);

    /**
     * Only service is sent, the same as postV3En_Favorite_GetShow.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Favorite_GetList(@Field("service") String service);

    /**
     * global_project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Favorite_CollectList(@Field("service") String service,
                                               @Field("global_project_id") String global_project_id);

    /**
     * Two overloads share this name. This one sends global_project_id and status; the
     * four-argument form inserts favorite_ids between them.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Favorite_SetCollect(@Field("service") String service,
                                                             @Field("global_project_id") String global_project_id,
                                                             @Field("status") String status);

    /**
     * favorite_ids is one string placed between global_project_id and status. Passing null gives
     * the same body as the three-argument overload.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Favorite_SetCollect(@Field("service") String service,
                                                        @Field("global_project_id") String global_project_id,
                                                        @Field("favorite_ids") String favorite_ids,
                                                        @Field("status") String status);


    /**
     * Posted to task/. global_project_id is fixed and the rest comes from map.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postFlow_Change_DefaultUser(@Field("service") String service,
                                                   @Field("global_project_id") String global_project_id,
                                                   @FieldMap Map<String, String> map);


    /**
     * Everything after service comes from map, on task/.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> post_Change_Audit(@Field("service") String service,
                                         @FieldMap Map<String, String> map);

    /**
     * global_project_id first, then the map entries, posted to task/.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Change_CreateOrUpdate(@Field("service") String service,
                                         @Field("global_project_id") String global_project_id,
                                         @FieldMap Map<String, String> map);

    /**
     * Posted to form/ with only map entries after service.
     */
    @POST("form/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Submit(@Field("service") String service,
                                                     @FieldMap Map<String, String> map);

    /**
     * code only, on task/.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Change_Files(@Field("service") String service,
                                               @Field("code") String code);

    /**
     * files is a single string field next to code.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Change_AddFiles(@Field("service") String service,
                                                             @Field("code") String code,
                                                             @Field("files") String files);

    /**
     * Removes by id under a code; both are sent as strings.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Change_DelFiles(@Field("service") String service,
                                                             @Field("code") String code,
                                                             @Field("id") String id);

    /**
     * global_project_id only, on task/.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Change_GetConfig(@Field("service") String service,
                                                            @Field("global_project_id") String global_project_id);

    /**
     * global_project_id is fixed and the map entries follow it.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Change_Collect(@Field("service") String service,
                                                 @Field("global_project_id") String global_project_id,
                                                 @FieldMap Map<String, String> map);

    /**
     * Same shape as postTask_Change_Collect; the two differ only in the service value and map.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Change_PrivateItems(@Field("service") String service,
                                                    @Field("global_project_id") String global_project_id,
                                                    @FieldMap Map<String, String> map);



    /**
     * version is a fixed key ahead of the map entries, posted to task/.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_Create(@Field("service") String service,
                                           @Field("version") String version,
                                             @FieldMap Map<String, String> map);

    /**
     * Posts code to bim/. postTask_Material_Cancel_Task sends the identical body to task/ instead.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_Cancel(@Field("service") String service,
                                                @Field("code") String code);

    /**
     * The task/ counterpart of postTask_Material_Cancel, with the same keys.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_Cancel_Task(@Field("service") String service,
                                                     @Field("code") String code);

    /**
     * global_project_id and current_date are fixed and come before the map entries.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Snapshot_Materials(@Field("service") String service,
                                                  @Field("global_project_id") String global_project_id,
                                                  @Field("current_date") String current_date,
                                                  @FieldMap Map<String, String> map);



    /**
     * global_project_id and date.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_DailyDetail(@Field("service") String service,
                                                        @Field("global_project_id") String global_project_id,
                                                        @Field("date") String date);

    /**
     * global_project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_GetDiary(@Field("service") String service,
                                                     @Field("global_project_id") String global_project_id);

    /**
     * global_project_id is fixed and the filters are in map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_GetMaterialOrder(@Field("service") String service,
                                                     @Field("global_project_id") String global_project_id,
                                                  @FieldMap Map<String, String> map);

    /**
     * code is fixed and the SKU values come from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_SetSku(@Field("service") String service,
                                                            @Field("code") String code,
                                                            @FieldMap Map<String, String> map);

    /**
     * Sends code and sku_code.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_DelSku(@Field("service") String service,
                                                @Field("code") String code,
                                                @Field("sku_code") String sku_code);

    /**
     * code only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_History(@Field("service") String service,
                                                     @Field("code") String code);

    /**
     * result, check_user and check_date follow code, then the map entries. A null check_date drops
     * only that key.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_CheckSample(@Field("service") String service,
                                                       @Field("code") String code,
                                                       @Field("result") String result,
                                                       @Field("check_user") String check_user,
                                                      @Field("check_date") String check_date,
                                                      @FieldMap Map<String, String> map);

    /**
     * A sample_file, send_user, send_date triple after code, then map entries. The same stage
     * pattern is reused by Measure, Order, Accept and Deliver.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_SendSample(@Field("service") String service,
                                                     @Field("code") String code,
                                                     @Field("sample_file") String sample_file,
                                                     @Field("send_user") String send_user,
                                                    @Field("send_date") String send_date,
                                                    @FieldMap Map<String, String> map);

    /**
     * Posts code to task/. postTask_Material_Item sends the same keys to bim/.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTASKTask_Material_Item(@Field("service") String service,
                                                  @Field("code") String code);

    /**
     * The bim/ counterpart of postTASKTask_Material_Item, with the same body.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_Item(@Field("service") String service,
                                                  @Field("code") String code);

    /**
     * global_project_id is fixed and the filters come from map, on task/.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_Items(@Field("service") String service,
                                               @Field("global_project_id") String global_project_id,
                                           @FieldMap Map<String, String> map);

    /**
     * measure_file, measure_user and measure_date follow code, then the map entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_Measure(@Field("service") String service,
                                               @Field("code") String code,
                                               @Field("measure_file") String measure_file,
                                                 @Field("measure_user") String measure_user,
                                                 @Field("measure_date") String measure_date,
                                                 @FieldMap Map<String, String> map);

    /**
     * order_file, order_user and order_date follow code, then the map entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_Order(@Field("service") String service,
                                                 @Field("code") String code,
                                                 @Field("order_file") String order_file,
                                                 @Field("order_user") String order_user,
                                                 @Field("order_date") String order_date,
                                                 @FieldMap Map<String, String> map);

    /**
     * accept_file, accept_user and accept_date follow code, then the map entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_Accept(@Field("service") String service,
                                                 @Field("code") String code,
                                                 @Field("accept_file") String accept_file,
                                                 @Field("accept_user") String accept_user,
                                                 @Field("accept_date") String accept_date,
                                                 @FieldMap Map<String, String> map);

    /**
     * deliver_file, deliver_user and deliver_date follow code, then the map entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_Deliver(@Field("service") String service,
                                                @Field("code") String code,
                                                @Field("deliver_file") String deliver_file,
                                                @Field("deliver_user") String deliver_user,
                                                @Field("deliver_date") String deliver_date,
                                                @FieldMap Map<String, String> map);

    /**
     * Two CheckDate overloads differ in both keys and path. This one sends code plus map to bim/;
     * the next adds cycle and plan_accept and posts to task/, so the overload chosen also chooses
     * the URL.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_CheckDate(@Field("service") String service,
                                                 @Field("code") String code,
                                                 @FieldMap Map<String, String> map);

    /**
     * The task/ overload: code, cycle and plan_accept are fixed, then the map entries.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_CheckDate(@Field("service") String service,
                                                   @Field("code") String code,
                                                   @Field("cycle") String cycle,
                                                   @Field("plan_accept") String plan_accept,
                                                   @FieldMap Map<String, String> map);

    /**
     * global_project_id and type, on task/.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Settlement_Items(@Field("service") String service,
                                                 @Field("global_project_id") String global_project_id,
                                                 @Field("type") String type);

    /**
     * code only, on task/.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Settlement_Item(@Field("service") String service,
                                                 @Field("code") String code);

    /**
     * code and status are fixed, and extra audit data comes from map.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Settlement_Audit(@Field("service") String service,
                                                 @Field("code") String code,
                                                 @Field("status") String status,
                                                 @FieldMap Map<String, String> map);

    /**
     * Sends code and files; files is one string.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Settlement_Rectify(@Field("service") String service,
                                                 @Field("code") String code,
                                                 @Field("files") String files);

    /**
     * Same layout as postTask_Settlement_Audit: code, status, map. The two differ only in the
     * service value.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ChangeBills_Audit(@Field("service") String service,
                                                 @Field("code") String code,
                                                 @Field("status") String status,
                                                  @FieldMap Map<String, String> map);


    /**
     * global_project_id is fixed and the filters come from map.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ChangeBills_Items(@Field("service") String service,
                                                 @Field("global_project_id") String global_project_id,
                                                 @FieldMap Map<String, String> map);

    /**
     * code only.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ChangeBills_Confirm(@Field("service") String service,
                                                  @Field("code") String code);

    /**
     * code only, like postV3En_ChangeBills_Confirm.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ChangeBills_Item(@Field("service") String service,
                                                   @Field("code") String code);

    /**
     * Sends code and status.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ChangeBills_ChangeStatus(@Field("service") String service,
                                              @Field("code") String code,
                                              @Field("status") String status);

    /**
     * global_project_id is fixed and the bill fields come from map.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_ChangeBills_CreateOrUpdate(@Field("service") String service,
                                                          @Field("global_project_id") String global_project_id,
                                                          @FieldMap Map<String, String> map);

    /**
     * Posted to bim/ even though the neighbouring settlement calls use task/. global_project_id
     * only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Settlement_ChangeSwitch(@Field("service") String service,
                                                     @Field("global_project_id") String global_project_id);


    /**
     * qrcode is sent as one string.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postEnterprise_User_Confirm(@Field("service") String service,
                                                        @Field("qrcode") String qrcode);

    /**
     * global_project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTask_Material_GetGantt(@Field("service") String service,
                                                   @Field("global_project_id") String global_project_id);

    /**
     * id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postProjectGanttTask_GetGanttTaskById(@Field("service") String service,
                                                   @Field("id") String id);

    /**
     * project_id and task_id.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postProjectGanttLog_GetList(@Field("service") String service,
                                                             @Field("project_id") String project_id,
                                                             @Field("task_id") String task_id);

    /**
     * Uses camel-case projectId. With page "1" and perpage "10", the body ends page=1&perpage=10
     * after projectId and date.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_TaskReport_GetTaskReport(@Field("service") String service,
                                                             @Field("projectId") String projectId,
                                                             @Field("date") String date,
                                                             @Field("page") String page,
                                                             @Field("perpage") String perpage);

    /**
     * Uses camel-case taskId.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_TaskReport_GetTaskReportDate(@Field("service") String service,
                                                         @Field("taskId") String taskId);


    /**
     * Map<String, Object> values are turned into text with toString, so nested objects arrive as
     * whatever their toString prints.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTj_Report_Create(@Field("service") String service,
                                             @FieldMap Map<String, Object> map);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * The only call to bim/version/; the body is just the service pair.
     */
    @POST("bim/version/")
    @FormUrlEncoded
    Call<ResponseBody> postTj_App_CheckVersion(@Field("service") String service);


    /**
     * Posted to frame/ with enterprise_eid.
     */
    @POST("frame/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_ApplyList(@Field("service") String service,
                                           @Field("enterprise_eid") String enterprise_eid);

    /**
     * Posted to form/ with id.
     */
    @POST("form/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_GetBankDetail(@Field("service") String service,
                                           @Field("id") String id);

    /**
     * frame/ with id.
     */
    @POST("frame/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_GetApplyDetail(@Field("service") String service,
                                           @Field("id") String id);

    /**
     * frame/ with enterprise_eid, the same shape as postV3Tj_ApplyList.
     */
    @POST("frame/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_GetEnterpriseDetail(@Field("service") String service,
                                           @Field("enterprise_eid") String enterprise_eid);

    /**
     * Sends code to bim/login/. postV3Tj_Captcha_GetCaptcha sends the same key to bim/.
     */
    @POST("bim/login/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Captcha_GetCaptchaLogin(@Field("service") String service,
                                               @Field("code") String code);

    /**
     * The bim/ counterpart of postV3Tj_Captcha_GetCaptchaLogin.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Captcha_GetCaptcha(@Field("service") String service,
                                                    @Field("code") String code);
    /**
     * frame/ with id.
     */
    @POST("frame/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_CloseNotice(@Field("service") String service,
                                                    @Field("id") String id);
    /**
     * id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_PenalizeDetail(@Field("service") String service,
                                                    @Field("id") String id);

    /**
     * Only map entries follow service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_PenalizeSet(@Field("service") String service,
                                                @FieldMap Map<String, String> map);

    /**
     * is_auto is sent as the caller's string.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_GetPunishItems(@Field("service") String service,
                                                     @Field("is_auto") String is_auto);

    /**
     * Only service is sent.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_GetPunishItem(@Field("service") String service);

    /**
     * Sends id and reason; a null reason omits it.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_PenalizeDraw(@Field("service") String service,
                                                @Field("id") String id,
                                                @Field("reason") String reason);

    /**
     * Filters come entirely from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_PenalizeList(@Field("service") String service,
                                             @FieldMap Map<String, String> map);

    /**
     * project_id and source.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_CheckGanttIsAdjust(@Field("service") String service,
                                           @Field("project_id") String project_id,
                                           @Field("source") String source);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_ExportWorker(@Field("service") String service,
                                                                @Field("project_id") String project_id);

    /**
     * Key order is project_id, shut_date, reason.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_SetShutDate(@Field("service") String service,
                                                            @Field("project_id") String project_id,
                                                         @Field("shut_date") String shut_date,
                                                                @Field("reason") String reason);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_GetShutDateList(@Field("service") String service,
                                                         @Field("project_id") String project_id);

    /**
     * global_project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_CheckHasCm(@Field("service") String service,
                                           @Field("global_project_id") String global_project_id);

    /**
     * notice_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_NoticeSnooze(@Field("service") String service,
                                           @Field("notice_id") String notice_id);

    /**
     * project_id and source, the same keys as postV3En_Construction_CheckGanttIsAdjust.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_Notice(@Field("service") String service,
                                                          @Field("project_id") String project_id,
                                                          @Field("source") String source);

    /**
     * project_id and date.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_GetReportDetailNew(@Field("service") String service,
                                                            @Field("project_id") String project_id,
                                                            @Field("date") String date);

    /**
     * Key order is project_id, gantt_id, date.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_GetGanttDetail(@Field("service") String service,
                                                            @Field("project_id") String project_id,
                                                            @Field("gantt_id") String gantt_id,
                                                            @Field("date") String date);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_Calendar(@Field("service") String service,
                                                            @Field("project_id") String project_id);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_GetAiCrashingPrice(@Field("service") String service,
                                                      @Field("project_id") String project_id);

    /**
     * project_id is fixed and the filters come from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_GetWorkerList(@Field("service") String service,
                                                           @Field("project_id") String project_id,
                                                             @FieldMap Map<String, String> map);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_GetOtherWorker(@Field("service") String service,
                                                             @Field("project_id") String project_id);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_GetRealWorker(@Field("service") String service,
                                                            @Field("project_id") String project_id);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_GetInvalidDate(@Field("service") String service,
                                                            @Field("project_id") String project_id);

    /**
     * Takes global_project_id, unlike the project_id of the other Construction calls.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_NavigationCalendar(@Field("service") String service,
                                                            @Field("global_project_id") String global_project_id);

    /**
     * project_id and date.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_NavigationHeader(@Field("service") String service,
                                                            @Field("project_id") String project_id,
                                                            @Field("date") String date);

    /**
     * ganttDetail is one camel-case string field placed after date; the map entries follow it.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_Report(@Field("service") String service,
                                         @Field("project_id") String project_id,
                                         @Field("date") String date,
                                         @Field("ganttDetail") String ganttDetail,
                                         @FieldMap Map<String, String> map);

    /**
     * project_id and date.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_Control(@Field("service") String service,
                                                        @Field("project_id") String project_id,
                                                        @Field("date") String date);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_UserAiProgramme(@Field("service") String service,
                                                         @Field("project_id") String project_id);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_CriticalRoute(@Field("service") String service,
                                                           @Field("project_id") String project_id);

    /**
     * Two overloads share this name. This one sends global_project_id alone; the other appends map
     * entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_CheckGanttStatus(@Field("service") String service,
                                                           @Field("global_project_id") String global_project_id);

    /**
     * project_id and date.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_CheckReportStatus(@Field("service") String service,
                                                         @Field("project_id") String project_id,
                                                         @Field("date") String date);

    /**
     * project_id and date, the same keys as CheckReportStatus.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_DelayGantt(@Field("service") String service,
                                                         @Field("project_id") String project_id,
                                                         @Field("date") String date);


    /**
     * project_id is fixed and the options come from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_GetAheadGantt(@Field("service") String service,
                                                        @Field("project_id") String project_id,
                                                        @FieldMap Map<String, String> map);

    /**
     * With an empty map, the body matches the single-id overload above.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3En_Construction_CheckGanttStatus(@Field("service") String service,
                                                              @Field("global_project_id") String global_project_id,
                                               @FieldMap Map<String, String> map);

    /**
     * type only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTj_Dict_GetDictByType(@Field("service") String service,
                                              @Field("type") String type);

    /**
     * Only service is sent.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTj_Dict_GetEvaluateType(@Field("service") String service);


    /**
     * pid and has_child are both strings; a region query with pid "0" sends pid=0.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTj_Region_GetRegion(@Field("service") String service,
                                                 @Field("pid") String pid,
                                            @Field("has_child") String has_child);

    /**
     * type is fixed and the remaining parameters come from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTj_QrCode_Business(@Field("service") String service,
                                               @Field("type") String type,
                                               @FieldMap Map<String, String> map);

    /**
     * code only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_QrCode_Detail(@Field("service") String service,
                                               @Field("code") String code);

    /**
     * Only service is sent.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postTj_Region_GetRegionOption(@Field("service") String service);


    /**
     * type is fixed and the rest comes from map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Proprietor_PartnerItems(@Field("service") String service,
                                                 @Field("type") String type,
                                                 @FieldMap Map<String, String> map);

    /**
     * partner_eid only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Proprietor_SyncList(@Field("service") String service,
                                             @Field("partner_eid") String partner_eid);

    /**
     * format precedes partner_eid in the body.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Proprietor_Detail(@Field("service") String service,
                                                @Field("format") String format,
                                                @Field("partner_eid") String partner_eid);

    /**
     * id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Proprietor_SyncUser(@Field("service") String service,
                                                     @Field("id") String id);

    /**
     * Same shape as postV3Tj_Proprietor_SyncList: partner_eid only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Enterprise_SyncList(@Field("service") String service,
                                                    @Field("partner_eid") String partner_eid);

    /**
     * Sends id and frame_id.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Enterprise_SyncUser(@Field("service") String service,
                                                     @Field("id") String id,
                                                    @Field("frame_id") String frame_id);

    /**
     * Posted to task/ with only map entries.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_MaterialTrack_Item(@Field("service") String service,
                                                 @FieldMap Map<String, String> map);

    /**
     * Only map entries follow service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_WarrantyDeposit_List(@Field("service") String service,
                                                     @FieldMap Map<String, String> map);

    /**
     * project_id and contract_id are fixed, then the map entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_WarrantyDeposit_SetDeduct(@Field("service") String service,
                                                    @Field("project_id") String project_id,
                                                    @Field("contract_id") String contract_id,
                                                      @FieldMap Map<String, String> map);

    /**
     * id and status are fixed, then the map entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_WarrantyDeposit_Check(@Field("service") String service,
                                                      @Field("id") String id,
                                                      @Field("status") String status,
                                                      @FieldMap Map<String, String> map);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_WarrantyDeposit_GetContractList(@Field("service") String service,
                                                              @Field("project_id") String project_id);

    /**
     * global_project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_WarrantyDeposit_ButtonGray(@Field("service") String service,
                                                                @Field("global_project_id") String global_project_id);

    /**
     * task/ with only map entries.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_MaterialTrack_Creat(@Field("service") String service,
                                                  @FieldMap Map<String, String> map);

    /**
     * task/ with only map entries.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_MaterialTrack_Accept(@Field("service") String service,
                                                   @FieldMap Map<String, String> map);

    /**
     * task/ with only map entries.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Material_Order(@Field("service") String service,
                                                @FieldMap Map<String, String> map);


    /**
     * task/ with only map entries.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Material_Deliver(@Field("service") String service,
                                                  @FieldMap Map<String, String> map);


    /**
     * task/ with only map entries.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Material_Contract(@Field("service") String service,
                                                  @FieldMap Map<String, String> map);

    /**
     * task/ with only map entries.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Material_Scheme(@Field("service") String service,
                                                    @FieldMap Map<String, String> map);

    /**
     * Blank-path request carrying code and access_token before the map entries. Both are ordinary
     * form fields in the body, not headers.
     */
    @POST(" ")
    @FormUrlEncoded
    Call<ResponseBody> postUser_Auth_Confirm(@Field("service") String service,
                                                    @Field("code") String code,
                                             @Field("access_token") String access_token,
                                                @FieldMap Map<String, String> map);

    /**
     * task/ with only map entries.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_UpdateSupplier(@Field("service") String service,
                                             @FieldMap Map<String, String> map);

    /**
     * The coordinates travel as one string, so the caller chooses their order and separator; a
     * comma inside is percent-encoded in the body.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Clock_IsInRange(@Field("service") String service,
                                              @Field("global_project_id") String global_project_id,
                                              @Field("clock_longitude_latitude") String clock_longitude_latitude);

    /**
     * global_project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Clock_ConfigDetail(@Field("service") String service,
                                                               @Field("global_project_id") String global_project_id);

    /**
     * Key order is type, global_project_id, date, then map entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Clock_Statistics(@Field("service") String service,
                                            @Field("type") String type,
                                            @Field("global_project_id") String global_project_id,
                                            @Field("date") String date,
                                            @FieldMap Map<String, String> map);

    /**
     * clock_method, global_project_id, clock_longitude_latitude and phone_brand_model, in that
     * order. Any of them left null is omitted.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Clock_Insert(@Field("service") String service,
                                                 @Field("clock_method") String clock_method,
                                                 @Field("global_project_id") String global_project_id,
                                             @Field("clock_longitude_latitude") String clock_longitude_latitude,
                                                      @Field("phone_brand_model") String phone_brand_model);

    /**
     * global_project_id is fixed and the map entries follow it.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_PreWork_Share(@Field("service") String service,
                                             @Field("global_project_id") String global_project_id,
                                             @FieldMap Map<String, String> map);

    /**
     * global_project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_PreWork_GetCycle(@Field("service") String service,
                                                    @Field("global_project_id") String global_project_id);

    /**
     * global_project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_PreWork_GetHistory(@Field("service") String service,
                                                  @Field("global_project_id") String global_project_id);

    /**
     * commits is one string field after global_project_id.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_PreWork_Set(@Field("service") String service,
                                                 @Field("global_project_id") String global_project_id,
                                                 @Field("commits") String commits);

    /**
     * global_project_id is fixed and the map entries follow it.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_PreWork_Detail(@Field("service") String service,
                                            @Field("global_project_id") String global_project_id,
                                            @FieldMap Map<String, String> map);

    /**
     * global_project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_PreWork_ButtonStart(@Field("service") String service,
                                           @Field("global_project_id") String global_project_id);

    /**
     * Posted to bim/ with only map entries. postV3Tj_IM_User_Auth uses task/.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_IM_Task_Auth(@Field("service") String service,
                                                 @FieldMap Map<String, String> map);

    /**
     * The task/ counterpart with the same signature shape.
     */
    @POST("task/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_IM_User_Auth(@Field("service") String service,
                                             @FieldMap Map<String, String> map);

    /**
     * Five fixed keys: product_id, spec, unit, brand_name, ratio. postV3Tj_Product_GetSkuBrandList
     * sends the first three.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Product_GetSkuSupplierList(@Field("service") String service,
                                             @Field("product_id") String product_id,
                                             @Field("spec") String spec,
                                             @Field("unit") String unit,
                                             @Field("brand_name") String brand_name,
                                             @Field("ratio") String ratio);

    /**
     * project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Video_GetList(@Field("service") String service,
                                                                     @Field("project_id") String project_id);
    /**
     * product_id, spec and unit; no brand_name or ratio.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Product_GetSkuBrandList(@Field("service") String service,
                                                                              @Field("product_id") String product_id,
                                                                              @Field("spec") String spec,
                                                                              @Field("unit") String unit);

    /**
     * project_id and contract_id.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Receipt_GetSelectedContractInfo(@Field("service") String service,
                                      @Field("project_id") String project_id,
                                      @Field("contract_id") String contract_id);

    /**
     * project_id, contract_id and status, then the map entries.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Receipt_SetReceipt(@Field("service") String service,
                                                                              @Field("project_id") String project_id,
                                                                              @Field("contract_id") String contract_id,
                                                   @Field("status") String status,
                                                                              @FieldMap Map<String, String> map);

    /**
     * Only map entries follow service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Deposit_SetDeposit(@Field("service") String service,
                                                 @FieldMap Map<String, String> map);

    /**
     * Only map entries follow service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Deposit_List(@Field("service") String service,
                                               @FieldMap Map<String, String> map);

    /**
     * Only map entries follow service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Deposit_RecordsList(@Field("service") String service,
                                                   @FieldMap Map<String, String> map);

    /**
     * Only service is sent.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Deposit_MyRefundList(@Field("service") String service);

    /**
     * id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Deposit_Detail(@Field("service") String service,
                                                     @Field("id") String id);

    /**
     * global_project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Deposit_CheckButtonStatus(@Field("service") String service,
                                               @Field("global_project_id") String global_project_id);


    /**
     * global_project_id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Deposit_GetStartDepositInfo(@Field("service") String service,
                                                             @Field("global_project_id") String global_project_id);

    /**
     * Only service is sent.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Deposit_GetStratRefundInfo(@Field("service") String service);

    /**
     * id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Deposit_Delete(@Field("service") String service,
                                                           @Field("id") String id);

    /**
     * account, bank and number as three strings. number is text, so leading zeros are kept.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Deposit_ApplyRefund(@Field("service") String service,
                                                             @Field("account") String account,
                                                             @Field("bank") String bank,
                                                             @Field("number") String number);


    /**
     * Only map entries follow service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Receipt_List(@Field("service") String service,
                                                             @FieldMap Map<String, String> map);

    /**
     * Only map entries follow service.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Finance_List(@Field("service") String service,
                                             @FieldMap Map<String, String> map);

    /**
     * id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Finance_Detail(@Field("service") String service,
                                               @Field("id") String id);

    /**
     * Same layout as postV3Tj_Receipt_SetReceipt: project_id, contract_id, status, map.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Finance_SetCollection(@Field("service") String service,
                                                   @Field("project_id") String project_id,
                                                      @Field("contract_id") String contract_id,
                                                      @Field("status") String status,
                                               @FieldMap Map<String, String> map);

    /**
     * id only.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Finance_Delete(@Field("service") String service,
                                                   @Field("id") String id);

    /**
     * project_id and contract_id.
     */
    @POST("bim/")
    @FormUrlEncoded
    Call<ResponseBody> postV3Tj_Finance_Calculate(@Field("service") String service,
                                               @Field("project_id") String project_id,
                                               @Field("contract_id") String contract_id);

    /**
     * No service field: the lmall paths carry only map entries, so an empty map sends an empty
     * form body. The path has no trailing slash and appends to the base URL's path.
     */
    @POST("lmall/apps/mallOrder/queryPay")
    @FormUrlEncoded
    Call<ResponseBody> postMallTj_BuyQueryPay(@FieldMap Map<String, String> map);

    /**
     * The customizedOrder twin of postMallTj_BuyQueryPay, with the same map-only body.
     */
    @POST("lmall/apps/customizedOrder/queryPay")
    @FormUrlEncoded
    Call<ResponseBody> postMallTj_CustQueryPay(@FieldMap Map<String, String> map);

    /**
     * Same signature as postMallTj_Product_GetMallData but posted to the PlaceOrder path. The map
     * entries again land between mall_service and equipment.
     */
    @POST("lmall/apps/mallOrder/PlaceOrder")
    @FormUrlEncoded
    Call<ResponseBody> postMallTj_Product_GetMallDatas(@Field("service") String service,
                                                      @Field("mall_service") String mall_service,
                                                      @FieldMap Map<String, String> map,
                                                      @Field("equipment") String equipment,
                                                      @Field("app") String app);

    /**
     * Map-only body posted to the mallOrder list path.
     */
    @FormUrlEncoded
    @POST("lmall/apps/mallOrder/list")
    Call<ResponseBody> postOrderList(@FieldMap Map<String, String> map);

    /**
     * Map-only body posted to the mallOrder detail path.
     */
    @FormUrlEncoded
    @POST("lmall/apps/mallOrder/detail")
    Call<ResponseBody> postBuyDetails(@FieldMap Map<String, String> map);

    /**
     * Map-only body posted to the mallOrder cancel path.
     */
    @FormUrlEncoded
    @POST("lmall/apps/mallOrder/cancel")
    Call<ResponseBody> postMallTj_BuyCancel(@FieldMap Map<String, String> map);

    /**
     * Map-only body posted to the mallOrder receipt path.
     */
    @FormUrlEncoded
    @POST("lmall/apps/mallOrder/receipt")
    Call<ResponseBody> postMallTj_BuyReceiving(@FieldMap Map<String, String> map);

    /**
     * Map-only body posted to the mallOrder getPayParams path.
     */
    @FormUrlEncoded
    @POST("lmall/apps/mallOrder/getPayParams")
    Call<ResponseBody> postMallTj_BuyPay(@FieldMap Map<String, String> map);

    @POST("lmall/apps/mallOrder/cancelReasonList")
    Call<ResponseBody> postMallTj_CancelReason();

    /**
     * Same as postMallTj_CancelReason but under customizedOrder; the body is empty.
     */
    @POST("lmall/apps/customizedOrder/cancelReasonList")
    Call<ResponseBody> postMallTj_CancelReasonList();

    /**
     * Map-only body posted to the customizedOrder detail path.
     */
    @FormUrlEncoded
    @POST("lmall/apps/customizedOrder/detail")
    Call<ResponseBody> postCustDetails(@FieldMap Map<String, String> map);

    /**
     * Map-only body posted to the customizedOrder list path.
     */
    @FormUrlEncoded
    @POST("lmall/apps/customizedOrder/list")
    Call<ResponseBody> postCustList(@FieldMap Map<String, String> map);

    /**
     * Map-only body posted to the customizedOrder getPayParams path.
     */
    @FormUrlEncoded
    @POST("lmall/apps/customizedOrder/getPayParams")
    Call<ResponseBody> postMallTj_CustPay(@FieldMap Map<String, String> map);

    /**
     * Map-only body posted to the user changeAuth path.
     */
    @FormUrlEncoded
    @POST("lmall/apps/user/changeAuth")
    Call<ResponseBody> postMallTj_ChangeAuth(@FieldMap Map<String, String> map);

    /**
     * Map-only body posted to the customizedOrder cancel path.
     */
    @FormUrlEncoded
    @POST("lmall/apps/customizedOrder/cancel")
    Call<ResponseBody> postMallTj_CustCancel(@FieldMap Map<String, String> map);

    /**
     * Map-only body posted to the customizedOrder acceptance path.
     */
    @FormUrlEncoded
    @POST("lmall/apps/customizedOrder/acceptance")
    Call<ResponseBody> postMallTj_CustCheck(@FieldMap Map<String, String> map);

    /**
     * global_project_id is fixed and the map entries follow it.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Brief_List(@Field("service") String service,
                                                          @Field("global_project_id") String global_project_id,
                                                          @FieldMap Map<String, String> map);

    /**
     * global_project_id is fixed and the filters come from map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_RectifyList(@Field("service") String service,
                                           @Field("global_project_id") String global_project_id,
                                           @FieldMap Map<String, String> map);

    /**
     * rectify_id is fixed and the check data comes from map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_RectifyCheck(@Field("service") String service,
                                           @Field("rectify_id") String rectify_id,
                                           @FieldMap Map<String, String> map);

    /**
     * rectify_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_RectifyDetail(@Field("service") String service,
                                                            @Field("rectify_id") String rectify_id);

    /**
     * Only map entries follow service.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_ProjectContract(@Field("service") String service,
                                                 @FieldMap Map<String, String> map);



    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_RectifyStatistics(@Field("service") String service,
                                                               @Field("global_project_id") String global_project_id);

    /**
     * global_project_id and type.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_GetBillsInfo(@Field("service") String service,
                                                              @Field("global_project_id") String global_project_id,
                                                            @Field("type") String type);



    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_ApplyCheck(@Field("service") String service,
                                                           @Field("global_project_id") String global_project_id);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_ComplectedVerify(@Field("service") String service,
                                                          @Field("global_project_id") String global_project_id);

    /**
     * Key order is global_project_id, type, content, files, with files as one string.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_Apply(@Field("service") String service,
                                                         @Field("global_project_id") String global_project_id,
                                                         @Field("type") String type,
                                                         @Field("content") String content,
                                                     @Field("files") String files);

    /**
     * code only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_ApplyRecall(@Field("service") String service,
                                                                 @Field("code") String code);

    /**
     * code only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_ApplyDetail(@Field("service") String service,
                                                                 @Field("code") String code);

    /**
     * code and status are fixed, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_Check(@Field("service") String service,
                                                             @Field("code") String code,
                                                             @Field("status") String status,
                                                             @FieldMap Map<String, String> map);

    /**
     * start_business_date and files follow global_project_id, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_StartBusiness(@Field("service") String service,
                                                               @Field("global_project_id") String global_project_id,
                                                               @Field("start_business_date") String start_business_date,
                                                             @Field("files") String files,
                                                             @FieldMap Map<String, String> map);

    /**
     * Two overloads share this name. This one sends content and files explicitly; the other sends
     * code plus map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_Update(@Field("service") String service,
                                                         @Field("code") String code,
                                                         @Field("content") String content,
                                                         @Field("files") String files);

    /**
     * The map overload. Putting content and files in the map gives the same pairs as the overload
     * above.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CompletedBills_Update(@Field("service") String service,
                                                      @Field("code") String code,
                                                      @FieldMap Map<String, String> map);

    /**
     * partner_id and partner_eid are fixed, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Contractor_Update(@Field("service") String service,
                                                     @Field("partner_id") String partner_id,
                                                     @Field("partner_eid") String partner_eid,
                                                     @FieldMap Map<String, String> map);

    /**
     * phone is fixed and the rest comes from map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Contractor_Check(@Field("service") String service,
                                                 @Field("phone") String phone,
                                                 @FieldMap Map<String, String> map);


    /**
     * Only map entries follow service.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Contractor_Create(@Field("service") String service,
                                                  @FieldMap Map<String, String> map);

    /**
     * id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Receipt_Delete(@Field("service") String service,
                                                 @Field("id") String id);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Receipt_GetProjectCm(@Field("service") String service,
                                               @Field("global_project_id") String global_project_id);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Receipt_ButtonGray(@Field("service") String service,
                                                     @Field("global_project_id") String global_project_id);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_ChangeNoticeStatus(@Field("service") String service,
                                                  @Field("global_project_id") String global_project_id);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_GetProjectData(@Field("service") String service,
                                                     @Field("global_project_id") String global_project_id);

    /**
     * code only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Settlement_Detail(@Field("service") String service,
                                                      @Field("code") String code);

    /**
     * global_project_id and type.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Settlement_GetList(@Field("service") String service,
                                                      @Field("global_project_id") String global_project_id,
                                                      @Field("type") String type);

    /**
     * The amount is a String, so a value such as 1200.50 is sent exactly as written. confirm_files
     * follows it, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Settlement_Confirm(@Field("service") String service,
                                                  @Field("code") String code,
                                                  @Field("settlement_confirm_amount") String settlement_confirm_amount,
                                                  @Field("confirm_files") String confirm_files,
                                             @FieldMap Map<String, String> map);

    /**
     * page and page_size; page "2" with page_size "20" sends page=2&page_size=20.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Message_Items(@Field("service") String service,
                                               @Field("page") String page,
                                               @Field("page_size") String page_size);

    /**
     * Uses task_page and task_page_size rather than page and perpage.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Polymerized_Task_GetProjectTaskList(@Field("service") String service,
                                              @Field("enterprise_eid") String enterprise_eid,
                                              @Field("project_id") String project_id,
                                              @Field("task_page") String task_page,
                                              @Field("task_page_size") String task_page_size);

    /**
     * page and perpage.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Polymerized_Messages_GetRecentProjects(@Field("service") String service,
                                              @Field("page") String page,
                                              @Field("perpage") String perpage);

    /**
     * page and perpage come before project_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Polymerized_Messages_GetList(@Field("service") String service,
                                              @Field("page") String page,
                                              @Field("perpage") String perpage,
                                              @Field("project_id") String project_id);

    /**
     * Camel-case projectId sits between enterprise_eid and business, and the map entries follow.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Polymerized_Messages_AuthCheck(@Field("service") String service,
                                              @Field("enterprise_eid") String enterprise_eid,
                                              @Field("projectId") String projectId,
                                              @Field("business") String business,
                                              @FieldMap Map<String, String> map);

    /**
     * Only service is sent.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Polymerized_Messages_SetAllReaded(@Field("service") String service);

    /**
     * Only service is sent.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Polymerized_Messages_CountAll(@Field("service") String service);

    /**
     * msgid only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Polymerized_Messages_SetReaded(@Field("service") String service,
                                               @Field("msgid") String msgid);

    /**
     * Same shape as postV3Tj_Polymerized_Messages_SetReaded.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Polymerized_DailyNotice_SetReaded(@Field("service") String service,
                                                                           @Field("msgid") String msgid);

    /**
     * project_id, main_id and mall_group, in that order.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CheckAcceptBills_Apply(@Field("service") String service,
                                                             @Field("project_id") String project_id,
                                                             @Field("main_id") String main_id,
                                                             @Field("mall_group") String mall_group);

    /**
     * The same three keys as postV3Tj_CheckAcceptBills_Apply.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CheckAcceptBills_Detail(@Field("service") String service,
                                                       @Field("project_id") String project_id,
                                                       @Field("main_id") String main_id,
                                                       @Field("mall_group") String mall_group);

    /**
     * The same three keys again; only the service value differs.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CheckAcceptBills_Revoke(@Field("service") String service,
                                                        @Field("project_id") String project_id,
                                                        @Field("main_id") String main_id,
                                                        @Field("mall_group") String mall_group);

    /**
     * project_id is fixed and the filters come from map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_CheckAcceptBills_GetRootList(@Field("service") String service,
                                                             @Field("project_id") String project_id,
                                                             @FieldMap Map<String, String> map);

    /**
     * key and data are two opaque strings.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Polymerized_Settings_SetUserPrivateSettings(@Field("service") String service,
                                                                 @Field("key") String key,
                                                                 @Field("data") String data);

    /**
     * project_eid, page and page_size, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_ProList(@Field("service") String service,
                                                             @Field("project_eid") String project_eid,
                                                             @Field("page") String page,
                                                             @Field("page_size") String page_size,
                                                             @FieldMap Map<String, String> map);

    /**
     * Like ProList but without project_eid: page and page_size, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_ProListNew(@Field("service") String service,
                                                @Field("page") String page,
                                                @Field("page_size") String page_size,
                                                @FieldMap Map<String, String> map);

    /**
     * project_eid only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_TodoNumber(@Field("service") String service,
                                                    @Field("project_eid") String project_eid);

    /**
     * Only map entries follow service.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_OwnList(@Field("service") String service, @FieldMap Map<String, String> map);

    /**
     * code and status.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProblemBills_ChangeStatus(@Field("service") String service,
                                                      @Field("code") String code,
                                                      @Field("status") String status);

    /**
     * code only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProblemBills_Item(@Field("service") String service,
                                                      @Field("code") String code);

    /**
     * global_project_id and type come before page and perpage, and the map entries are last.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProblemBills_Items(@Field("service") String service,
                                          @Field("global_project_id") String global_project_id,
                                          @Field("type") String type,
                                          @Field("page") String page,
                                          @Field("perpage") String perpage,
                                          @FieldMap Map<String, String> map);

    /**
     * deadline is a fixed string after global_project_id, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProblemBills_CreateOrUpdate(@Field("service") String service,
                                                       @Field("global_project_id") String global_project_id,
                                                       @Field("deadline") String deadline,
                                                       @FieldMap Map<String, String> map);

    /**
     * code and content, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProblemBills_CreateReply(@Field("service") String service,
                                                            @Field("code") String code,
                                                            @Field("content") String content,
                                                       @FieldMap Map<String, String> map);

    /**
     * Same layout as postV3En_ProblemBills_CreateReply.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProblemBills_Reform(@Field("service") String service,
                                                         @Field("code") String code,
                                                         @Field("content") String content,
                                                         @FieldMap Map<String, String> map);

    /**
     * process_status follows code, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProblemBills_Confirm(@Field("service") String service,
                                                         @Field("code") String code,
                                                         @Field("process_status") String process_status,
                                                         @FieldMap Map<String, String> map);

    /**
     * code only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProblemBills_CheckLastWgXx(@Field("service") String service,
                                                     @Field("code") String code);

    /**
     * Only map entries follow service.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProblemBills_CreateReplys(@Field("service") String service,
                                                     @FieldMap Map<String, String> map);
    /**
     * Key order is global_project_id, type, data, mall_group, with data as one string.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProblemBills_MultiCreate(@Field("service") String service,
                                                          @Field("global_project_id") String global_project_id,
                                                          @Field("type") String type,
                                                          @Field("data") String data,
                                                          @Field("mall_group") String mall_group);

    /**
     * global_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_GetGlobalProjectInfo(@Field("service") String service,
                                                                 @Field("global_id") String global_id);

    /**
     * need_share is sent as the caller's string.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_GetGlobalProjectShare(@Field("service") String service,
                                                                  @Field("global_id") String global_id,
                                                                  @Field("need_share") String need_share);

    /**
     * Only service is sent.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_GetGlobalInstruction(@Field("service") String service);

    /**
     * global_id and enable.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_SetEnable(@Field("service") String service,
                                                      @Field("global_id") String global_id,
                                                      @Field("enable") String enable);

    /**
     * global_id and status, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_ProStatus(@Field("service") String service,
                                                      @Field("global_id") String global_id,
                                                      @Field("status") String status,
                                                      @FieldMap Map<String, String> map);

    /**
     * project_id and contract_type, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectContract_GetCanSelectContract(@Field("service") String service,
                                                 @Field("project_id") String project_id,
                                                                     @Field("contract_type") String contract_type,
                                                 @FieldMap Map<String, String> map);

    /**
     * project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectSurvey_GetSurveyType(@Field("service") String service,
                                                 @Field("project_id") String project_id);

    /**
     * project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectSurvey_GetSurveyList(@Field("service") String service,
                                                            @Field("project_id") String project_id);

    /**
     * Same keys as GetSurveyList.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectSurvey_GetSurveyListNew(@Field("service") String service,
                                                            @Field("project_id") String project_id);

    /**
     * project_id and status, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectSurvey_SetSurvey(@Field("service") String service,
                                                                 @Field("project_id") String project_id,
                                                                 @Field("status") String status,
                                                        @FieldMap Map<String, String> map);

    /**
     * survey_id is a String here, and need_share_url follows it.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectSurvey_GetSurveyDetail(@Field("service") String service,
                                                                @Field("project_id") String project_id,
                                                                @Field("survey_id") String survey_id,
                                                              @Field("need_share_url") String need_share_url);

    /**
     * survey_id is an int, unlike the String survey_id in GetSurveyDetail. It can never be null,
     * so the key is always sent, as decimal text: 42 becomes survey_id=42.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectSurvey_GetSurveyDetailNew(@Field("service") String service,
                                                                @Field("project_id") String project_id,
                                                                @Field("survey_id") int survey_id,
                                                              @Field("type") String type);

    /**
     * Key order is survey_id, project_id, status, type, data, with data as one string.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectSurvey_SetProjectSurvey(@Field("service") String service,
                                                                       @Field("survey_id") String survey_id,
                                                               @Field("project_id") String project_id,
                                                                        @Field("status") String status,
                                                               @Field("type") String type,
                                                               @Field("data") String data);

    /**
     * Only service is sent.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectSurvey_GetProjectDetails(@Field("service") String service);

    /**
     * project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectSurvey_GetHasOldSurvey(@Field("service") String service,
                                                          @Field("project_id") String project_id);

    /**
     * project_id and survey_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectSurvey_DeleteSurvey(@Field("service") String service,
                                                           @Field("project_id") String project_id,
                                                           @Field("survey_id") String survey_id);

    /**
     * survey_id alone, with no project_id, unlike DeleteSurvey.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectSurvey_DeleteSurveyNew(@Field("service") String service,
                                                           @Field("survey_id") String survey_id);

    /**
     * project_id and constructor_uid.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectContract_GetMylwfbContract(@Field("service") String service,
                                                        @Field("project_id") String project_id,
                                                        @Field("constructor_uid") String constructor_uid);

    /**
     * project_id and id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectContract_GetRelatedContractCompanyName(@Field("service") String service,
                                                                  @Field("project_id") String project_id,
                                                                  @Field("id") String id);

    /**
     * global_id is fixed and the file data comes from map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Polymerized_UpdateStartFile(@Field("service") String service,
                                                          @Field("global_id") String global_id,
                                                            @FieldMap Map<String, String> map);

    /**
     * Six fixed keys, ending with pid and keyword. A null keyword drops that key, which is not the
     * same request as an empty search.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postGetGanttTasksForMob(@Field("service") String service,
                                            @Field("project_id") String project_id,
                                            @Field("page") String page,
                                            @Field("perpage") String perpage,
                                            @Field("pid") String pid,
                                            @Field("keyword") String keyword);

    /**
     * task_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_TaskGantt_GetGanttList(@Field("service") String service,
                                                   @Field("task_id") String task_id);

    /**
     * task_id is fixed and the gantt fields come from map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_TaskGantt_SetGantt(@Field("service") String service,
                                                                 @Field("task_id") String task_id,
                                                                 @FieldMap Map<String, String> map);

    /**
     * global_project_id is fixed and the filters come from map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_TaskGantt_TaskList(@Field("service") String service,
                                                    @Field("global_project_id") String global_project_id,
                                                    @FieldMap Map<String, String> map);

    /**
     * id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_TaskGantt_DelGanttDetail(@Field("service") String service,
                                                         @Field("id") String id);

    /**
     * task_id, check_id and global_id, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_TaskQuality_Check(@Field("service") String service,
                                                 @Field("task_id") String task_id,
                                                 @Field("check_id") String check_id,
                                                 @Field("global_id") String global_id,
                                                  @FieldMap Map<String, String> map);

    /**
     * task_id and global_id, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_TaskQuality_SetRectify(@Field("service") String service,
                                                       @Field("task_id") String task_id,
                                                       @Field("global_id") String global_id,
                                                       @FieldMap Map<String, String> map);

    /**
     * task_id and global_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_TaskQuality_GetCheckList(@Field("service") String service,
                                                   @Field("task_id") String task_id,
                                                   @Field("global_id") String global_id);

    /**
     * rec_type, main_id and status, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_PaymentRequest_AddCommit(@Field("service") String service,
                                                @Field("rec_type") String rec_type,
                                                @Field("main_id") String main_id,
                                                @Field("status") String status,
                                                @FieldMap Map<String, String> map);
    /**
     * id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_PaymentRequest_GetPaymentRequestDetail(@Field("service") String service,
                                                         @Field("id") String id);

    /**
     * global_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_PaymentRequest_GetPaymentRequestList(@Field("service") String service,
                                                                        @Field("global_id") String global_id);

    /**
     * main_id is fixed and the remaining fields come from map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_PaymentRequest_StartPaymentRequest(@Field("service") String service,
                                                        @Field("main_id") String main_id,
                                                        @FieldMap Map<String, String> map);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_QualityInspect_GetQualityRoot(@Field("service") String service,
                                                                     @Field("global_project_id") String global_project_id);

    /**
     * global_project_id and main_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_QualityInspect_GetQualityInspectDetail(@Field("service") String service,
                                                               @Field("global_project_id") String global_project_id,
                                                               @Field("main_id") String main_id);

    /**
     * global_project_id and root_main_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_QualityInspect_CheckButtonStatus(@Field("service") String service,
                                                   @Field("global_project_id") String global_project_id,
                                                   @Field("root_main_id") String root_main_id);

    /**
     * commits is one string after global_project_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_QualityInspect_AddCommits(@Field("service") String service,
                                                   @Field("global_project_id") String global_project_id,
                                                   @Field("commits") String commits);

    /**
     * global_project_id and main_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_QualityInspect_WithdrawApply(@Field("service") String service,
                                                       @Field("global_project_id") String global_project_id,
                                                       @Field("main_id") String main_id);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Project_GetEnterpriseItems(@Field("service") String service,
                                                               @Field("global_project_id") String global_project_id);

    /**
     * partner_eid precedes global_project_id, and the map entries follow.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Evaluate_Add(@Field("service") String service,
                                                     @Field("partner_eid") String partner_eid,
                                                     @Field("global_project_id") String global_project_id,
                                                     @FieldMap Map<String, String> map);

    /**
     * partner_eid and global_project_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Evaluate_Detail(@Field("service") String service,
                                                     @Field("partner_eid") String partner_eid,
                                                     @Field("global_project_id") String global_project_id);

    /**
     * global_project_id and type.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Evaluate_Items(@Field("service") String service,
                                                     @Field("global_project_id") String global_project_id,
                                                      @Field("type") String type);

    /**
     * Two overloads share this name. This one sends project_id alone; the other adds exclude_type.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postEnterprise_ProjectUserRel_Roles(@Field("service") String service,
                                                @Field("project_id") String project_id);

    /**
     * Calling this overload with a null exclude_type gives the same body as the one-id form.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postEnterprise_ProjectUserRel_Roles(@Field("service") String service,
                                                     @Field("project_id") String project_id,
                                                     @Field("exclude_type") String exclude_type);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postEnterprise_Project_GetProjectById(@Field("service") String service,
                                                @Field("global_project_id") String global_project_id);

    /**
     * Same key as postEnterprise_Project_GetProjectById; only the service value differs.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postEnterprise_Project_GetProject(@Field("service") String service,
                                                      @Field("global_project_id") String global_project_id);

    /**
     * Several phones travel as one string, so the caller joins them before the call.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postEnterprise_Project_AddProjectUsersByPhoneList(@Field("service") String service,
                                                         @Field("project_id") String project_id,
                                                         @Field("phones") String phones,
                                                                    @Field("role_id") String role_id);

    /**
     * user_id and role_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postEnterprise_Role_ChangeUserRole(@Field("service") String service,
                                                               @Field("user_id") String user_id,
                                                               @Field("role_id") String role_id);

    /**
     * Only service is sent.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postEnterprise_Role_GetRoles(@Field("service") String service);

    /**
     * sel_uid only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postEnterprise_Role_GetRolesByUid(@Field("service") String service,
                                                          @Field("sel_uid") String sel_uid);

    /**
     * role_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postEnterprise_Role_SetRoleUsers(@Field("service") String service,
                                                         @Field("role_id") String role_id);

    /**
     * user_id then project_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postEnterprise_Role_DelProjectUsers(@Field("service") String service,
                                                            @Field("user_id") String user_id,
                                                            @Field("project_id") String project_id);

    /**
     * project_id is fixed and the filters come from map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postEnterprise_ProjectQa_GetList(@Field("service") String service,
                                                        @Field("project_id") String project_id,
                                                        @FieldMap Map<String, String> map);

    /**
     * Blank-path SMS request with phone and captcha, the same keys as postUser_Auth_SendLoginSms.
     */
    @FormUrlEncoded
    @POST(" ")
    Call<ResponseBody> postEnterprise_User_SendRegisterSms(@Field("service") String service,
                                                           @Field("phone") String phone,
                                                           @Field("captcha") String captcha);

    /**
     * mid comes before project_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postGetPanoStatus(@Field("service") String service,
                                         @Field("mid") String mid,
                                         @Field("project_id") String project_id);

    /**
     * city is sent as text and percent-encoded in the body.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postGetWeatherByCityName(@Field("service") String service,
                                                @Field("city") String city);

    /**
     * Posted to task/ with global_project_id.
     */
    @FormUrlEncoded
    @POST("task/")
    Call<ResponseBody> postTask_Material_Count(@Field("service") String service,
                                               @Field("global_project_id") String global_project_id);

    /**
     * partner_eid comes before bid_id here, the reverse of postV3En_Bid_ReadBid.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Bid_GetBidWinnerNotice(@Field("service") String service,
                                                       @Field("partner_eid") String partner_eid,
                                                       @Field("bid_id") String bid_id);

    /**
     * project_id, status and remark.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_BmpProject_SetResult(@Field("service") String service,
                                                     @Field("project_id") String project_id,
                                                     @Field("status") String status,
                                                     @Field("remark") String remark);

    /**
     * id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ContractPayment_Detail(@Field("service") String service,
                                                       @Field("id") String id);

    /**
     * Only map entries follow service.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ContractPayment_GetDeductDetail(@Field("service") String service,
                                                                @FieldMap Map<String, String> map);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ContractPayment_GetDefaultContractId(@Field("service") String service,
                                                                     @Field("global_project_id") String global_project_id);

    /**
     * The key is spelled need_new_detuct exactly as annotated.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ContractPayment_GetStartInfo(@Field("service") String service,
                                                             @Field("id") String id,
                                                             @Field("need_new_detuct") String need_new_detuct);

    /**
     * global_project_id and contract_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ContractPayment_List(@Field("service") String service,
                                                     @Field("global_project_id") String global_project_id,
                                                     @Field("contract_id") String contract_id);

    /**
     * apply_account_info is one string after id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ContractPayment_Start(@Field("service") String service,
                                                      @Field("id") String id,
                                                      @Field("apply_account_info") String apply_account_info);

    /**
     * daily_id, project_id and comment, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_DailyComment_CreateComment(@Field("service") String service,
                                                           @Field("daily_id") String daily_id,
                                                           @Field("project_id") String project_id,
                                                           @Field("comment") String comment,
                                                           @FieldMap Map<String, String> map);

    /**
     * daily_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_DailyComment_GetComment(@Field("service") String service,
                                                        @Field("daily_id") String daily_id);

    /**
     * global_project_id and mall_group.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Evaluate_CheckWgFinish(@Field("service") String service,
                                                       @Field("global_project_id") String global_project_id,
                                                       @Field("mall_group") String mall_group);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_GetCmEnt(@Field("service") String service,
                                         @Field("global_project_id") String global_project_id);

    /**
     * Only service is sent.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectAuth_GetRoleList(@Field("service") String service);

    /**
     * global_project_id is fixed and the role data comes from map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectAuth_SetRoleUser(@Field("service") String service,
                                                        @Field("global_project_id") String global_project_id,
                                                        @FieldMap Map<String, String> map);

    /**
     * project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectBoard_Progress(@Field("service") String service,
                                                      @Field("project_id") String project_id);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectPrice_GetResourceParty(@Field("service") String service,
                                                              @Field("global_project_id") String global_project_id);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_ProjectPrice_GetResponsibleParty(@Field("service") String service,
                                                                 @Field("global_project_id") String global_project_id);

    /**
     * products is one string after qa_id and arrive_time.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Purchase_DoCheck(@Field("service") String service,
                                                 @Field("qa_id") String qa_id,
                                                 @Field("arrive_time") String arrive_time,
                                                 @Field("products") String products);

    /**
     * qa_id and status, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Purchase_DoConfirm(@Field("service") String service,
                                                   @Field("qa_id") String qa_id,
                                                   @Field("status") String status,
                                                   @FieldMap Map<String, String> map);

    /**
     * Five fixed keys from qa_id to freight_number, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Purchase_DoDeliver(@Field("service") String service,
                                                   @Field("qa_id") String qa_id,
                                                   @Field("arrive_time") String arrive_time,
                                                   @Field("contactor") String contactor,
                                                   @Field("phone") String phone,
                                                   @Field("freight_number") String freight_number,
                                                   @FieldMap Map<String, String> map);

    /**
     * qa_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Purchase_GetOrder(@Field("service") String service,
                                                  @Field("qa_id") String qa_id);

    /**
     * Sends both project_id and global_project_id, then the map entries.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_Purchase_SetOrder(@Field("service") String service,
                                                  @Field("project_id") String project_id,
                                                  @Field("global_project_id") String global_project_id,
                                                  @FieldMap Map<String, String> map);

    /**
     * Only service is sent.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_UserFrame_Frame(@Field("service") String service);

    /**
     * target_eid only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3En_User_ChangeEnterprise(@Field("service") String service,
                                                      @Field("target_eid") String target_eid);

    /**
     * id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Agreement_Detail(@Field("service") String service,
                                                 @Field("id") String id);

    /**
     * id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Brief_Auth(@Field("service") String service,
                                           @Field("id") String id);

    /**
     * id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Brief_Detail(@Field("service") String service,
                                             @Field("id") String id);

    /**
     * id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Brief_SetKnow(@Field("service") String service,
                                              @Field("id") String id);

    /**
     * Uses page and size rather than perpage or page_size.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Worker_ConstructorList(@Field("service") String service,
                                                       @Field("page") String page,
                                                       @Field("size") String size);

    /**
     * constructor_eid only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Worker_Create(@Field("service") String service,
                                              @Field("constructor_eid") String constructor_eid);

    /**
     * constructor_eid and worker_uid.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Worker_DelWorker(@Field("service") String service,
                                                 @Field("constructor_eid") String constructor_eid,
                                                 @Field("worker_uid") String worker_uid);

    /**
     * worker_type only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Worker_Edit(@Field("service") String service,
                                            @Field("worker_type") String worker_type);

    /**
     * global_project_id only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Worker_GetProjectWorker(@Field("service") String service,
                                                        @Field("global_project_id") String global_project_id);

    /**
     * Only service is sent.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Worker_GetQrcode(@Field("service") String service);

    /**
     * constructor_eid only.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Worker_IsJoin(@Field("service") String service,
                                              @Field("constructor_eid") String constructor_eid);

    /**
     * Two overloads share this name. This one sends page and size; the other appends
     * global_project_id.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Worker_MyWorker(@Field("service") String service,
                                                @Field("page") String page,
                                                @Field("size") String size);

    /**
     * A null global_project_id makes this overload send the same body as the two-field form.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Worker_MyWorker(@Field("service") String service,
                                                @Field("page") String page,
                                                @Field("size") String size,
                                                @Field("global_project_id") String global_project_id);

    /**
     * Only service is sent.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Worker_TypeList(@Field("service") String service);

    /**
     * global_project_id is fixed and the worker selection comes from map.
     */
    @FormUrlEncoded
    @POST("bim/")
    Call<ResponseBody> postV3Tj_Worker_WorkerToProject(@Field("service") String service,
                                                       @Field("global_project_id") String global_project_id,
                                                       @FieldMap Map<String, String> map);

}
