/*
 * Declares the Retrofit endpoints for user profile, sports records, health readings, privacy texts
 * and free-form URL calls, each taking a trailing Kotlin Continuation so that Kotlin code calls it
 * as a suspend function. Paged queries post a RequestBody built by the caller and get back a
 * BaseResult that wraps a PageBean of the record type. Totals and single values use GET, with
 * arguments put into the path. Relative paths resolve against the base URL of the Retrofit
 * instance that creates this interface.
 */
package com.transsion.common.api;

import com.transsion.baselib.net.BaseResult;
import com.transsion.common.bean.DailyItem;
import com.transsion.common.bean.MotionRecordCyclingRemoteEntity;
import com.transsion.common.bean.MotionRecordRemoteEntity;
import com.transsion.common.bean.MotionRecordWalkRemoteEntity;
import com.transsion.common.bean.PageBean;
import com.transsion.common.bean.PrivacyLinkBean;
import com.transsion.common.bean.PrivacyVersionBean;
import com.transsion.common.bean.RemoteWatchBloodOxygenBean;
import com.transsion.common.bean.SportDistanceBean;
import com.transsion.common.bean.StepItem;
import com.transsion.common.bean.UserInfoBean;
import com.transsion.common.bean.WatchHeartRateItem;
import com.transsion.common.bean.WatchSleepItem;
import com.transsion.common.bean.WatchSportBean;
import com.transsion.common.bean.WatchSportCalBean;
import com.transsion.common.bean.WatchStepItem;
import com.transsion.common.bean.WeightItem;
import com.transsion.common.db.entity.ExtraSportEntity;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Each method returns Object because it is a suspend function seen from Java, so the return value
 * is either the result or the coroutine suspension marker.
 */
public interface HealthApi {

    /**
     * The caller builds the request body, and the interface sends it unchanged.
     */
    @POST("user/info")
    Object getUserInfo(@Body RequestBody requestBody, Continuation<? super BaseResult<UserInfoBean>> continuation);

    // 同步用户信息
    @GET("user/sync/user/info")
    Object syncUserInfo(Continuation<? super BaseResult<UserInfoBean>> continuation);

    /**
     * The path value is URL-encoded by Retrofit because encoded is left false, so a slash in the
     * id is sent as %2F.
     */
    @GET("user/sync/user/logout/info/{xuanniaoId}")
    Object getLogoutInfo(@Path("xuanniaoId")
                         String xuanniaoId,
                         Continuation<? super BaseResult<Object>> continuation);

    /**
     * The type becomes one path segment, so a type of running requests
     * sports/user/running/sum/data.
     */
    @GET("sports/user/{type}/sum/data")
    Object getSumData(@Path("type") String type, Continuation<? super BaseResult<SportDistanceBean>> continuation);

    /**
     * Fast walking has its own fixed path but returns the same SportDistanceBean as getSumData.
     */
    @GET("sports/user/fast/walking/sum/data")
    Object getWalkingSumData(Continuation<? super BaseResult<SportDistanceBean>> continuation);

    // 获取走路数据按分页
    @POST("sports/user/fast/walking/data")
    Object getFastWalkingData(@Body RequestBody body, Continuation<? super BaseResult<PageBean<MotionRecordWalkRemoteEntity>>> continuation);

    /**
     * Paging and filtering are whatever the posted body carries, and the reply is one PageBean of
     * running records.
     */
    @POST("sports/user/running/data")
    Object getRunningData(@Body RequestBody body, Continuation<? super BaseResult<PageBean<MotionRecordRemoteEntity>>> continuation);

    @POST("sports/user/base/data")
    Object getBaseData(@Body RequestBody body, Continuation<? super BaseResult<PageBean<DailyItem>>> continuation);

    @POST("sports/user/step/count")
    Object getStepCount(@Body RequestBody body, Continuation<? super BaseResult<PageBean<StepItem>>> continuation);

    @POST("sports/user/cycling/data")
    Object getCyclingData(@Body RequestBody body, Continuation<? super BaseResult<PageBean<MotionRecordCyclingRemoteEntity>>> continuation);

    @POST("sports/user/weight/data")
    Object getWeightData(@Body RequestBody body, Continuation<? super BaseResult<PageBean<WeightItem>>> continuation);

    @POST("health/sleep/info")
    Object getSleepInfo(@Body  RequestBody body, Continuation<? super BaseResult<PageBean<WatchSleepItem>>> continuation);

    @POST("health/heart/info")
    Object getHeartInfo(@Body  RequestBody body, Continuation<? super BaseResult<PageBean<WatchHeartRateItem>>> continuation);

    // 从远端获取最近的血氧数据
    @GET("health/recent/blood/oxygen/data/{count}")
    Object getRecentBloodOxygen(@Path(encoded = true, value = "count") int count, Continuation<? super BaseResult<List<RemoteWatchBloodOxygenBean>>> continuation);

    @POST("sports/step/record")
    Object getStepRecord(@Body  RequestBody body, Continuation<? super BaseResult<PageBean<WatchStepItem>>> continuation);


    /**
     * The upload reply is parsed as a page of ExtraSportEntity, the same bean that holds local
     * extra sport records.
     */
    @POST("health/sports/user/upload/all/professional")
    Object uploadExtraSports(@Body RequestBody body, Continuation<? super BaseResult<PageBean<ExtraSportEntity>>> continuation);
    @POST("sports/user/all/professional")
    Object getAllProfessionalSports(@Body RequestBody body, Continuation<? super BaseResult<PageBean<WatchSportBean>>> continuation);

    /**
     * The int is written as its decimal digits, so 3 requests sports/calories/professional/3.
     */
    @GET("sports/calories/professional/{professionalSportsType}")
    Object getProfessionalCalories(@Path(encoded = true, value = "professionalSportsType") int professionalSportsType, Continuation<? super BaseResult<WatchSportCalBean>> continuation);

    @POST("user/ins/info")
    Object getUserInsInfo(@Body RequestBody body, Continuation<? super BaseResult<Object>> continuation);


    /**
     * Takes no arguments, and the result maps String keys to lists of Integer.
     */
    @GET("sports/data/month")
    Object getMonthlyData(Continuation<? super BaseResult<Map<String, List<Integer>>>> continuation);

    // 获取隐私权政策
    @GET("marketing/user/privacy/agreement/{language}")
    Object getPrivacyAgreement(@Path(encoded = true, value = "language") String language, Continuation<? super BaseResult<PrivacyLinkBean>> continuation);

    // 获取隐私权政策弹窗
    @GET("marketing/user/privacy/popup/{language}")
    Object getPrivacyPopup(@Path(value = "language") String language, Continuation<? super BaseResult<PrivacyVersionBean>> continuation);

    // 自定义地址调用get接口
    @GET
    Object getByUrl(@Url String url, Continuation<? super BaseResult<String>> continuation);

    @POST
    Object postRawUrl(@Url String url, Continuation<? super ResponseBody> continuation);

    /**
     * With encoded set to true, slashes in path are kept, so "a/b" posts to a/b instead of a%2Fb.
     */
    @POST("{path}")
    Object postEncodedPathWithBody(@Path(encoded = true, value = "path") String path, @Body RequestBody body, Continuation<? super BaseResult<Object>> continuation);

    // 无parameters的接口
    @POST("{path}")
    Object postToPath(@Path(encoded = true, value = "path") String path, Continuation<? super BaseResult<Object>> continuation);

}
