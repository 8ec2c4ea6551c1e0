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

import okhttp3.x_2;
import okhttp3.z_2;

import on.a_2;
import on.f_2;
import on.o_2;
import on.s_2;
import on.y_2;

/**
 * Each method is a Kotlin suspend function seen from Java: the trailing Continuation receives the
 * result, and the declared return is Object.
 */
public interface HealthApi {

    @o_2("user/info")
    Object getUserInfo(@a_2 x_2 requestBody, Continuation<? super BaseResult<UserInfoBean>> continuation);

    // 同步用户信息
    @f_2("user/sync/user/info")
    Object syncUserInfo(Continuation<? super BaseResult<UserInfoBean>> continuation);

    @f_2("user/sync/user/logout/info/{xuanniaoId}")
    Object getLogoutInfo(@s_2("xuanniaoId")
                         String xuanniaoId,
                         Continuation<? super BaseResult<Object>> continuation);

    /**
     * The sport type goes into the path, so one method serves every kind that has a sum endpoint.
     */
    @f_2("sports/user/{type}/sum/data")
    Object getSumData(@s_2("type") String type, Continuation<? super BaseResult<SportDistanceBean>> continuation);

    /**
     * Fixed path for fast walking, returning the same SportDistanceBean shape as getSumData.
     */
    @f_2("sports/user/fast/walking/sum/data")
    Object getWalkingSumData(Continuation<? super BaseResult<SportDistanceBean>> continuation);

    // 获取走路数据按分页
    @o_2("sports/user/fast/walking/data")
    Object getFastWalkingData(@a_2 x_2 body, Continuation<? super BaseResult<PageBean<MotionRecordWalkRemoteEntity>>> continuation);

    /**
     * Like the other data queries, results arrive wrapped in a PageBean.
     */
    @o_2("sports/user/running/data")
    Object getRunningData(@a_2 x_2 body, Continuation<? super BaseResult<PageBean<MotionRecordRemoteEntity>>> continuation);

    @o_2("sports/user/base/data")
    Object getBaseData(@a_2 x_2 body, Continuation<? super BaseResult<PageBean<DailyItem>>> continuation);

    @o_2("sports/user/step/count")
    Object getStepCount(@a_2 x_2 body, Continuation<? super BaseResult<PageBean<StepItem>>> continuation);

    @o_2("sports/user/cycling/data")
    Object getCyclingData(@a_2 x_2 body, Continuation<? super BaseResult<PageBean<MotionRecordCyclingRemoteEntity>>> continuation);

    @o_2("sports/user/weight/data")
    Object getWeightData(@a_2 x_2 body, Continuation<? super BaseResult<PageBean<WeightItem>>> continuation);

    @o_2("health/sleep/info")
    Object getSleepInfo(@a_2  x_2 body, Continuation<? super BaseResult<PageBean<WatchSleepItem>>> continuation);

    @o_2("health/heart/info")
    Object getHeartInfo(@a_2  x_2 body, Continuation<? super BaseResult<PageBean<WatchHeartRateItem>>> continuation);

    // 从远端获取最近的血氧数据
    @f_2("health/recent/blood/oxygen/data/{count}")
    Object getRecentBloodOxygen(@s_2(encoded = true, value = "count") int count, Continuation<? super BaseResult<List<RemoteWatchBloodOxygenBean>>> continuation);

    @o_2("sports/step/record")
    Object getStepRecord(@a_2  x_2 body, Continuation<? super BaseResult<PageBean<WatchStepItem>>> continuation);


    /**
     * Although this uploads, the reply is still read as a page of ExtraSportEntity.
     */
    @o_2("health/sports/user/upload/all/professional")
    Object uploadExtraSports(@a_2 x_2 body, Continuation<? super BaseResult<PageBean<ExtraSportEntity>>> continuation);
    @o_2("sports/user/all/professional")
    Object getAllProfessionalSports(@a_2 x_2 body, Continuation<? super BaseResult<PageBean<WatchSportBean>>> continuation);

    /**
     * The sport type is sent as an integer path segment.
     */
    @f_2("sports/calories/professional/{professionalSportsType}")
    Object getProfessionalCalories(@s_2(encoded = true, value = "professionalSportsType") int professionalSportsType, Continuation<? super BaseResult<WatchSportCalBean>> continuation);

    /**
     * The reply body is untyped, so callers must interpret it themselves.
     */
    @o_2("user/ins/info")
    Object getUserInsInfo(@a_2 x_2 body, Continuation<? super BaseResult<Object>> continuation);


    /**
     * Takes no parameters; the reply maps string keys to lists of integers.
     */
    @f_2("sports/data/month")
    Object getMonthlyData(Continuation<? super BaseResult<Map<String, List<Integer>>>> continuation);

    // 获取隐私权政策
    @f_2("marketing/user/privacy/agreement/{language}")
    Object getPrivacyAgreement(@s_2(encoded = true, value = "language") String language, Continuation<? super BaseResult<PrivacyLinkBean>> continuation);

    // 获取隐私权政策弹窗
    @f_2("marketing/user/privacy/popup/{language}")
    Object getPrivacyPopup(@s_2(value = "language") String language, Continuation<? super BaseResult<PrivacyVersionBean>> continuation);

    // 自定义地址调用get接口
    @f_2
    Object getByUrl(@y_2 String url, Continuation<? super BaseResult<String>> continuation);

    /**
     * Unlike every other method, the reply type here is not wrapped in BaseResult.
     */
    @o_2
    Object postRawUrl(@y_2 String url, Continuation<? super z_2> continuation);

    /**
     * The caller supplies the whole relative path, so one method can reach any endpoint that takes
     * a body.
     */
    @o_2("{path}")
    Object postEncodedPathWithBody(@s_2(encoded = true, value = "path") String path, @a_2 x_2 body, Continuation<? super BaseResult<Object>> continuation);

    // 无parameters的接口
    @o_2("{path}")
    Object postToPath(@s_2(encoded = true, value = "path") String path, Continuation<? super BaseResult<Object>> continuation);

}
