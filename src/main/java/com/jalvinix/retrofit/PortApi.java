/*
 * Declares the server endpoints the app calls, each as a Retrofit method that POSTs to a path
 * under the base URL set in NetWork and returns an rx Observable of a Gson-mapped bean. Most
 * methods send form-encoded fields, many of them a uid and an ssid; the upload methods send
 * multipart bodies instead. With the RxJava adapter nothing is sent until the Observable is
 * subscribed. Several methods share a path: getNews, getMyChuangye and getMyNews post to
 * list/getItemList, getNewsDetails and getHelpDetails post to list/getItem, and all five upload
 * methods post to upload/upload, differing only in fields and result bean.
 */
package com.jalvinix.retrofit;

import com.jalvinix.bean.ChangePwdBean;
import com.jalvinix.bean.FriendsListBean;
import com.jalvinix.bean.GetHomeUseInfo;
import com.jalvinix.bean.GetMoneyBean;
import com.jalvinix.bean.GetMsgCodeBean;
import com.jalvinix.bean.GetQiuzhu;
import com.jalvinix.bean.GetServiceBean;
import com.jalvinix.bean.GetUseInfo;
import com.jalvinix.bean.GetZizhu;
import com.jalvinix.bean.HelpDetailsBean;
import com.jalvinix.bean.LoginBean;
import com.jalvinix.bean.MyChuangyeBean;
import com.jalvinix.bean.MyNewsBean;
import com.jalvinix.bean.NewsBean;
import com.jalvinix.bean.NewsDetailsBean;
import com.jalvinix.bean.PingLunBean;
import com.jalvinix.bean.PublishBean;
import com.jalvinix.bean.RegisterBean;
import com.jalvinix.bean.ReportBean;
import com.jalvinix.bean.ReportFriendsBean;
import com.jalvinix.bean.SaveIcon;
import com.jalvinix.bean.SaveInfo;
import com.jalvinix.bean.SearchFirendBean;
import com.jalvinix.bean.SearchMeBean;
import com.jalvinix.bean.UploadBean;
import com.jalvinix.bean.WePayInfo;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface PortApi {
    //用户登录
    @FormUrlEncoded
    @POST("login/login")
    Observable<LoginBean> login(@Field("phone") String phone, @Field("pwd") String pwd);

    //注册
    @FormUrlEncoded
    @POST("login/regist")
    Observable<RegisterBean> register(@Field("phone") String phone, @Field("password") String password, @Field("vercode") String vercode);

    //获取验证码
    @FormUrlEncoded
    @POST("login/getSmsCode")
    Observable<GetMsgCodeBean> getSmsCode(@Field("phone") String phone, @Field("templatecode") String templatecode);

    //保存头像、电子名片
    @FormUrlEncoded
    @POST("login/saveIcon")
    Observable<SaveIcon> saveIcon(@Field("uid") String uid, @Field("card_url") String card_url, @Field("head_url") String head_url);

    //保存个人信息
    @FormUrlEncoded
    @POST("login/saveinfo")
    Observable<SaveInfo> saveinfo(@Field("uid") String uid, @Field("username") String username, @Field("place") String place, @Field("phone") String phone, @Field("team_num") String team_num,@Field("join_time") String join_time, @Field("exit_time") String exit_time);

    //用户退出
    @FormUrlEncoded
    @POST("login/logout")
    Observable<String> exitApp(@Field("type") String type);

    //上传电子名片
    @Multipart
    @POST("upload/upload")
    Observable<UploadBean> uploadCard(@Part("card\"; filename=\"card.png") RequestBody file);


    //修改密码
    @FormUrlEncoded
    @POST("login/setpwdbyphone")
    Observable<ChangePwdBean> changePwd(@Field("phone") String phone, @Field("vcode") String vcode, @Field("new_pwd") String new_pwd);


    //好友搜你
    @FormUrlEncoded
    @POST("user/findMe")
    Observable<SearchMeBean> searchMe(@Field("uid") String uid, @Field("ssid") String ssid);

    //搜索好友
    @FormUrlEncoded
    @POST("user/searchFirend")
    Observable<SearchFirendBean> searchFirend(@Field("uid") String uid, @Field("condition") String condition, @Field("ssid") String ssid);


    //举报好友
    @FormUrlEncoded
    @POST("user/report")
    Observable<ReportFriendsBean> reportFriends(@Field("uid") String uid, @Field("reason") String reason, @Field("type") String type, @Field("report_uid") String report_uid);

    //获取资讯列表
    @FormUrlEncoded
    @POST("list/getItemList")
    Observable<NewsBean> getNews(@Field("type") String type, @Field("page") int page, @Field("ssid") String ssid);

    //获取资讯详情
    @FormUrlEncoded
    @POST("list/getItem")
    Observable<NewsDetailsBean> getNewsDetails(@Field("id") String id, @Field("ssid") String ssid);

    //发表动态/视频
    @FormUrlEncoded
    @POST("trend/publish")
    Observable<PublishBean> publish(@Field("uid") String uid, @Field("content") String content, @Field("type") int type, @Field("s_type") int s_type, @Field("lat") String lat, @Field("lon") String lon, @Field("location") String location, @Field("source") String source, @Field("ssid") String ssid,@Field("code_content") String code_content);

    //上传资讯图片
    @Multipart
    @POST("upload/upload")
    Observable<UploadBean> uploadPhoto(@Part("photo\"; filename=\"photo.png") RequestBody file);

    //上传资讯视频
    @Multipart
    @POST("upload/upload")
    Observable<UploadBean> uploadVideo(@Part("video\"; filename=\"video.mp4") RequestBody file);


    //上传资讯视频预览图
    @Multipart
    @POST("upload/upload")
    Observable<UploadBean> uploadVideoPic(@Part("video_pic\"; filename=\"video_pic.png") RequestBody file);



    //上传资讯帖子图片
    @Multipart
    @POST("upload/upload")
    Observable<UploadBean> uploadMorePhoto(@PartMap Map<String, RequestBody> maps);


    //获取用户信息
    @FormUrlEncoded
    @POST("user/getUserInfo")
    Observable<GetUseInfo> getUserInfo(@Field("phone") String phone, @Field("ssid") String ssid);

    //获取朋友列表
    @FormUrlEncoded
    @POST("list/userList")
    Observable<FriendsListBean> getFriendsList(@Field("uids") String uids);

    //获取首页数据
    @FormUrlEncoded
    @POST("common/getIndexData")
    Observable<GetHomeUseInfo> getHomeUserInfo(@Field("uid") String uid, @Field("ssid") String ssid);

    //首页发布评论
    @FormUrlEncoded
    @POST("trend/comment")
    Observable<PingLunBean> sendPinglun(@Field("uid") String uid, @Field("info_id") String info_id, @Field("content") String content, @Field("ssid") String ssid, @Field("code_content") String code_content);

    //自助
    @FormUrlEncoded
    @POST("self/support")
    Observable<GetZizhu> getZizhu(@Field("uid") String uid, @Field("ssid") String ssid);

    //求助
    @FormUrlEncoded
    @POST("self/supportMsg")
    Observable<GetQiuzhu> getQiuzhu(@Field("uid") String uid, @Field("ssid") String ssid);

    //投诉内容
    @FormUrlEncoded
    @POST("self/report")
    Observable<ReportBean> getReport(@Field("uid") String uid, @Field("p") int p, @Field("ssid") String ssid);

    //客户服务
    @FormUrlEncoded
    @POST("config/getService")
    Observable<GetServiceBean> getService(@Field("ssid") String ssid);

    //创业帮助详情
    @FormUrlEncoded
    @POST("list/getItem")
    Observable<HelpDetailsBean> getHelpDetails(@Field("id") String id, @Field("ssid") String ssid);

    //金额配置
    @FormUrlEncoded
    @POST("config/getConfig")
    Observable<GetMoneyBean> getMoney(@Field("field") String field);

    //微信支付
    @FormUrlEncoded
    @POST("payment/payOrder")
    Observable<WePayInfo> getWePayInfo(@Field("uid") String uid, @Field("money") String money, @Field("suid") int suid, @Field("info_id") int info_id, @Field("type") int type);

    //获取创业列表
    @FormUrlEncoded
    @POST("list/getItemList")
    Observable<MyChuangyeBean> getMyChuangye(@Field("type") String type, @Field("page") int page, @Field("uid") String uid, @Field("ssid") String ssid);


    /**
     * Sends the same four fields to the same path as getMyChuangye and differs only in the bean
     * Gson fills, so the type value the caller passes picks which items come back; unlike getNews
     * it also sends uid.
     */
    @FormUrlEncoded
    @POST("list/getItemList")
    Observable<MyNewsBean> getMyNews(@Field("type") String type, @Field("page") int page, @Field("uid") String uid, @Field("ssid") String ssid);

}
