/*
 * Declares the app's Retrofit HTTP endpoints, each returning a Call that a caller must execute or
 * enqueue to get its parsed model. Paths are relative and resolve against the Retrofit instance's
 * base URL, except paging, whose @Url argument is used as the whole request URL. Almost every POST
 * is form-encoded and sends an access_token field first. Picture upload is the only multipart
 * endpoint, declared twice with different parts. GetYouChooseModel, returned by both the choose
 * list and its search, carries the rows YouChooseAdapter shows.
 */
package api;

import model.AboutModel;
import model.BaseModel;
import model.BroadcastModel;
import model.FacebookPagingModel;
import model.GetYouChooseModel;
import model.LikeDislikeModel;
import model.LikePassUserModel;
import model.OtherProfileModel;
import model.PersonalityInterestModel;
import model.PicModel;
import model.ProfileModel;
import model.QuestionModel;
import model.SaveModel;
import model.SettingModel;
import model.UserCardModel;
import model.UserChooseModel;
import model.VersionModel;
import model.YouChooseAnswerModel;
import model.YouChooseModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiInterface {

    //sign up
    @FormUrlEncoded
    @POST("sign_up")
    Call<ProfileModel> userSignup(@Field("email") String email, @Field("user_name") String name,
                      @Field("age") String age, @Field("profile_pic") String profile_image,
                          @Field("facebook_id") String fb_id, @Field("latitude") String latitude,
                          @Field("longitude") String longitude,@Field("device_id") String device_id,
                      @Field("platform_status") String platform_status, @Field("pic_arr") String picArr,
                                  @Field("login_via") String loginVia, @Field("phone_number") String phoneno);


    //send feedback
    @FormUrlEncoded
    @POST("feedback")
    Call<BaseModel> send_feedback(@Field("access_token") String access_token, @Field("email") String email,
                                  @Field("feedback") String feedback, @Field("platform") String platform);

    //view_profile
    @FormUrlEncoded
    @POST("view_profile")
    Call<ProfileModel> ownProfile(@Field("access_token") String access_token, @Field("user_id") String user_id);


    //location Update
    @FormUrlEncoded
    @POST("location_update")
    Call<BroadcastModel> updateLocation(@Field("access_token") String access_token, @Field("latitude") String latitude,
                                        @Field("longitude") String longitude);

    //update_messages_count
    @FormUrlEncoded
    @POST("update_messages_count")
    Call<BaseModel> update_messages_count(@Field("access_token") String access_token);

    //read broadcast
    @FormUrlEncoded
    @POST("read_broadcast")
    Call<BaseModel> read_broadcast(@Field("access_token") String access_token,@Field("broadcast_id") String broadcast_id);

    //about us
    @FormUrlEncoded
    @POST("about_us")
    Call<AboutModel> AboutUs(@Field("access_token") String access_token, @Field("gender") String gender,
                               @Field("body_structure") String body_structure,
                               @Field("height") String height, @Field("longest_relationship") String longest_relationship,
                           @Field("religion") String religion, @Field("smoker") String smoker,
                           @Field("children") String children, @Field("car_owner") String car_owner,
                           @Field("pets") String pets, @Field("about") String about, @Field("aim") String aim,
                           @Field("status") int status, @Field("age") int age, @Field("user_name") String user_name);


    //edit choose
    @FormUrlEncoded
    @POST("edit_choose")
    Call<YouChooseModel> YouChoose(@Field("access_token") String access_token, @Field("choose") String choose,
                              @Field("status") int status);

    //personality_interest
    @FormUrlEncoded
    @POST("personality_interest")
    Call<PersonalityInterestModel> PersonalityInterest(@Field("access_token") String access_token, @Field("personality_interest") String personality_interest,
                              @Field("status") int status);

    //edit_preferences
    @FormUrlEncoded
    @POST("edit_preferences")
    Call<SettingModel.Logout> editPreferences(@Field("access_token") String access_token, @Field("show_me") int show_me,
                                              @Field("min_age") int min_age, @Field("max_age") int max_age,
                                              @Field("distance_prefer") int distance_prefer);


    //edit_notification_status
    @FormUrlEncoded
    @POST("edit_notification_status")
    Call<SettingModel.Logout> editNotification(@Field("access_token") String access_token, @Field("in_app_notify") int in_app_notify,
                                              @Field("choose_notify") int choose_notify, @Field("message_notify") int message_notify,
                                              @Field("personality_interest_notify") int personality_interest_notify,
                                              @Field("match_notify") int match_notify);

    //delete account
    @FormUrlEncoded
    @POST("delete_account")
    Call<SettingModel.Logout> terminate(@Field("access_token") String access_token);

    //logout
    @FormUrlEncoded
    @POST("logout")
    Call<SettingModel.Logout> logout(@Field("access_token") String access_token, @Field("device_id") String device_id);

    //delete picture
    @FormUrlEncoded
    @POST("delete_picture")
    Call<BaseModel> deletePic(@Field("access_token") String access_token, @Field("pic_id") String pic_id);

    //personality interest question list
    @GET("get_question")
    Call<QuestionModel> questionList();

    //choose question list
    @GET("get_choose_question")
    Call<QuestionModel> chooseQuestionList();

    //user cards
    @FormUrlEncoded
    @POST("get_users")
    Call<UserCardModel> getUsers(@Field("access_token") String access_token, @Field("longitude") String longitude,
                           @Field("latitude") String latitude, @Field("device_id") String device_id,
                           @Field("platform_status") int platform_status, @Field("offset") int offset,
                           @Field("version") String version);

    //user choose list
    @FormUrlEncoded
    @POST("get_message_choose_user_list")
    Call<GetYouChooseModel> getYouChooseList(@Field("access_token") String access_token,
                                      @Field("type") int type, @Field("offset") int offset);

    //like user
    @FormUrlEncoded
    @POST("like_user")
    Call<LikeDislikeModel> onLikeDislike(@Field("access_token") String access_token, @Field("user_id") String user_id,
                                   @Field("like_status") int like_status, @Field("compatibility") int compatibility);

    //like you choose
    @FormUrlEncoded
    @POST("like_you_choose")
    Call<LikePassUserModel> likeDislikeYouChoose(@Field("access_token") String access_token, @Field("user_id") String user_id,
                                           @Field("like_status") int like_status, @Field("compatibility") String compatibility);


    @Multipart
    @POST("add_picture")
    Call<PicModel> addPicture(@Part("access_token") RequestBody access_token,@Part("position") RequestBody position,
                                     @Part("pic_status") RequestBody pic_status,@Part("status") RequestBody status,
                                     @Part MultipartBody.Part file);

    /**
     * Same add_picture endpoint and the same four named parts, but with a pic_url text part
     * instead of file bytes, so a picture can be added by URL without uploading a file.
     */
    @Multipart
    @POST("add_picture")
    Call<PicModel> addPicturefb(@Part("access_token") RequestBody access_token,@Part("position") RequestBody position,
                              @Part("pic_status") RequestBody pic_status,@Part("status") RequestBody status,
                              @Part("pic_url") RequestBody pic_url);


    //others profile
        @FormUrlEncoded
        @POST("view_others_profile")
        Call<OtherProfileModel> othersProfile(@Field("access_token") String access_token, @Field("user_id") String user_id);

    //update_pic_position
    @FormUrlEncoded
    @POST("update_pic_position")
    Call<BaseModel> updatePicPosition(@Field("access_token") String access_token, @Field("pic_ids") String pic_ids, @Field("position") String position);


    //version check
    @GET("get_version")
    Call<VersionModel> getVersion();

    //fb PAging
    @GET
    Call<FacebookPagingModel> paging(@Url String url);

    //like facebook
    @FormUrlEncoded
    @POST("facebook_like")
    Call<SettingModel.Logout> facebook_like(@Field("access_token") String access_token);

    //saved card
    @FormUrlEncoded
    @POST("saved_card")
    Call<BaseModel> saveCard(@Field("access_token") String access_token, @Field("user_id") String user_id,
                        @Field("save_status") int save_status);

    //get saved card
    @FormUrlEncoded
    @POST("get_saved_card")
    Call<SaveModel.GetCards> getSaveCard(@Field("access_token") String access_token);

    //get choose answer
    @FormUrlEncoded
    @POST("get_choose_answer_by_id")
    Call<YouChooseAnswerModel> getChooseAnswer(@Field("access_token") String access_token, @Field("user_id") String user_id);

    //add_dialog
    @FormUrlEncoded
    @POST("add_dialog")
    Call<BaseModel> add_dialog(@Field("access_token") String access_token, @Field("match_user_id") String match_user_id,
                               @Field("dialog_id") String dialog_id);

    //get choose detail user
    @FormUrlEncoded
    @POST("get_choose_detail_user")
    Call<UserChooseModel> getChooseDetailUser(@Field("access_token") String access_token, @Field("user_id") String user_id);

    //sendChoose
    @FormUrlEncoded
    @POST("send_choose")
    Call<BaseModel> sendChoose(@Field("access_token") String access_token, @Field("choose") String choose,
                               @Field("user_id") String user_id, @Field("compatibility") String compatibility);

    //search_you_choose
    @FormUrlEncoded
    @POST("search_you_choose")
    Call<GetYouChooseModel> searchYouChoose(@Field("access_token") String access_token, @Field("search_text") String search_text);

    //unmatch user
    @FormUrlEncoded
    @POST("unmatch")
    Call<BaseModel> unMatchUser(@Field("access_token") String access_token, @Field("user_id") String user_id,
                                @Field("dialog_id") String dialog_id);

    //report user
    @FormUrlEncoded
    @POST("report_user")
    Call<BaseModel> onReportUser(@Field("access_token") String access_token, @Field("user_id") String user_id,
                                 @Field("report_reason") String report_reason);

}
