/*
 * Builds Retrofit proxies for AjaxContract, the app's HTTP API, and derives an MD5 token from a
 * phone number and a code. Each getInstance call builds a fresh Retrofit with a Gson converter for
 * the given base URL, stores the proxy in a static field and returns it. Callers then invoke an
 * AjaxContract method to get a Call and execute or enqueue it. Every endpoint is a POST, all but
 * the upload are form-encoded, and Gson parses each response body into the declared bean type. A
 * lazily created OkHttpClient is also kept for callers that ask for it.
 */
package com.ralvevex.classroom.network;

import com.ralvevex.classroom.BaseResponseBean;
import com.ralvevex.classroom.account.confirm_code.ConfirmCodeResponse;
import com.ralvevex.classroom.account.login.LoginResponse;
import com.ralvevex.classroom.main.reponse.CourseDetailByIdResponseBody;
import com.ralvevex.classroom.main.reponse.CourseSignListResponseBody;
import com.ralvevex.classroom.main.reponse.CourseSignUpDetailResponse;
import com.ralvevex.classroom.main.reponse.WorkUploadResponse;
import com.ralvevex.classroom.network.response.DictVersionResponseBody;
import com.ralvevex.classroom.network.response.DiscoveryResponseBody;
import com.ralvevex.classroom.network.response.UserAccountResponseBody;
import com.ralvevex.classroom.util.AppVersionResponse;
import com.ralvevex.classroom.util.MD5Util;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public class AjaxFactory {

    /**
     * Default base URL used by the no-argument getInstance.
     */
    private static final String HostName = "http://www.app-host.example";
    /**
     * Second base URL, which can be used through getInstance(String).
     */
    public static final String DicHostName = "http://api.app-host.example";
    /**
     * Holds the proxy from the latest getInstance call; each call overwrites it instead of reusing
     * it.
     */
    private static AjaxContract ajaxContract;
    private static OkHttpClient okHttpClient;

     /**
      * Concatenates the phone number, then the code, then a fixed suffix with no separators before
      * hashing, so the split point is lost: phone "1" with code "23" and phone "12" with code "3"
      * both hash "123" plus the suffix.
      */
     public static String getToken(String cellphone,String code) {

        return MD5Util.getMD5String(cellphone + code+"YOUR_TOKEN_SALT");

    }

    /**
     * Always targets HostName, and a new proxy is built on every call, so callers can keep the one
     * returned.
     */
    public static AjaxContract getInstance() {

        ajaxContract = getInstance(HostName);

        return ajaxContract;
    }

    public static OkHttpClient getHttpClient() {
        // Created on first request and shared after that; an OkHttpClient holds its own connection
        // pool and threads, which is why one instance is reused.
        if (null == okHttpClient) okHttpClient = new OkHttpClient.Builder().build();
        return okHttpClient;
    }

    public static AjaxContract getInstance(String hostName) {

        // Retrofit resolves each endpoint's relative path, such as admin/api_addUser1Action,
        // against this base URL, and GsonConverterFactory turns JSON bodies into the declared
        // response classes.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(hostName)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ajaxContract = retrofit.create(AjaxContract.class);

        return ajaxContract;
    }


    public interface AjaxContract {

        @POST("api_Login1Action")
        @FormUrlEncoded
        Call<LoginResponse> login(@Field("mobile") String mobile, @Field("password") String password);

        @POST("admin/api_addUser1Action")
        @FormUrlEncoded
        Call<BaseResponseBean> register(@Field("mobile") String mobile,
                                        @Field("password") String password,
                                        @Field("nickname") String nickname);

        @POST("api_GetAppVersionUpdateAction")
        @FormUrlEncoded
        Call<AppVersionResponse> getAppVersion(@Field("packageName") String packageName, @Field("os") String os);

        /**
         * The cellphone argument is sent as the userId form field, and identifyingType as
         * paramType.
         */
        @POST("admin/api_sendIdentifyingCodeAction")
        @FormUrlEncoded
        Call<ConfirmCodeResponse> getIdentifyingCode(@Field("userId") String cellphone,
                                                     @Field("paramType") String identifyingType);

        /**
         * All five values are sent as form fields, with token passed exactly as the caller
         * supplies it.
         */
        @POST("user/api_UpdateUserPasswordAction")
        @FormUrlEncoded
        Call<BaseResponseBean> updateUserPassword(@Field("cellphone") String cellphone,
                                                  @Field("password") String password,
                                                  @Field("identifyingCode") String identifyingCode,
                                                  @Field("token") String token,
                                                  @Field("codeType") String codeType);
        /**
         * 课程相关
         */
        @Multipart
        @POST("admin/api_UploadWorkAction")
        Call<WorkUploadResponse> uploadWork(@Query("courseOrderId") String courseOrderId,
                                            @Query("courseDetailsId") String courseDetailsId,
                                            @Query("userId") String userId,
                                            @Query("studentNo") String studentNo,
                                            @Part MultipartBody.Part file
        );

        /**
         * Edits one user attribute per request, where itemColumn names the column and itemValue
         * carries the new value; the reply is parsed as a LoginResponse.
         */
        @POST("admin/api_editUserAction")
        @FormUrlEncoded
        Call<LoginResponse> editUserAction(@Field("id") String id,
                                           @Field("studentNo") String studentNo,
                                           @Field("itemColumn") String itemColumn,
                                           @Field("itemValue") String itemValue);

        /**
         * Unlike most endpoints, this one takes ints, which Retrofit sends as decimal text;
         * pageNow and upMax page the list, and judgeParam selects the query type.
         */
        @POST("course/api_GetCourseSignUpListByUserIdAction")
        @FormUrlEncoded
        Call<CourseSignListResponseBody> getCourseList(@Field("userId") int userId,
                                                       @Field("judgeParam") int judgeParam,//查询类型
                                                       @Field("pageNow") int pageNow,
                                                       @Field("upMax") int upMax);

        /**
         * Picks one entry of a course order by its courseSequence, with all three values passed as
         * strings.
         */
        @POST("course/api_GetCourseDetailBySequenceAction")
        @FormUrlEncoded
        Call<CourseDetailByIdResponseBody> getCourseDetailBySequenceAction(@Field("userId") String userId,
                                                                            @Field("courseOrderId") String courseOrderId,
                                                                            @Field("courseSequence") String courseSequence);


        /**
         * courseOrderId is an int here but a String in getCourseDetailBySequenceAction; both go on
         * the wire as the same decimal text, so 42 and "42" send identical fields.
         */
        @POST("course/api_GetCourseSignUpByOrderIdAction")
        @FormUrlEncoded
        Call<CourseSignUpDetailResponse> getCourseDetail(@Field("courseOrderId") int courseOrderId);

        /**
         * Identifies the work to delete by its URL rather than by an id.
         */
        @POST("course/api_DeleteStudentWorkAction")
        @FormUrlEncoded
        Call<BaseResponseBean> deleteStudentWorkAction(@Field("workUrl") String workUrl);

        /**
         * Parsed into UserAccountResponseBody, which holds the account totals and the monthly
         * list.
         */
        @POST("account/api_GetUserAccountByUserIdAction")
        @FormUrlEncoded
        Call<UserAccountResponseBody> getUserAccount(@Field("userId") String userId);


        /**
         * pageNow is a String here, unlike the int pageNow in getCourseList.
         */
        @POST("article/api_GetArticleListAction")
        @FormUrlEncoded
        Call<DiscoveryResponseBody> getArticleList(@Field("pageNow") String pageNow);


        @POST("api_GetDictVersionUpdateAction")
        @FormUrlEncoded
        Call<DictVersionResponseBody> getDictVersion(@Field("versionCode") String versionCode);


        /**
         * Mixes String ids with an int courseOrderId, and score is sent as text, so its format is
         * left to the caller.
         */
        @POST( "course/api_AddCourseCommentAction")
        @FormUrlEncoded
        Call<BaseResponseBean> addCourseCommentAction(
                                            @Field("userId") String userId,
                                            @Field("courseId") String courseId,
                                            @Field("expertId") String expertId,
                                            @Field("courseOrderId") int courseOrderId,
                                            @Field("commentContent") String commentContent,
                                            @Field("score") String score
                                              );
    }

}
