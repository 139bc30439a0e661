/*
 * Queries user profile data through one UserProfileService: body features, personal features, and
 * a combined result. The combined query runs the body query first, then the personal query, and
 * copies height and weight from the body result into the personal result. The personal response
 * decides whether the combined result succeeds.
 */
package com.huawei.hiresearch.sensor.provider;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.model.response.UserProfileInfoResp;
import com.huawei.hiresearch.sensor.service.UserProfileService;

import io.reactivex.Observable;

/**
 * 用户信息的提供者
 *
 */
public class UserProvider {

    /**
     * Built once in the constructor and used for both profile queries.
     */
    private final UserProfileService service;

    /**
     * @param kitApi   健康套件入口
     * @param timeout  健康平台查询超时（毫秒）
     */
    public UserProvider(HiHealthKitApi kitApi, int timeout) {
        service = new UserProfileService(kitApi, timeout);
    }

    /**
     * 查询身体特征数据
     *
     * @return 用户身体特征响应
     */
    public Observable<UserProfileInfoResp> queryProfileFeatureData() {
        return service.getBodyProfile();
    }

    /**
     * 查询个人特征数据
     *
     * @return 用户个人特征响应
     */
    public Observable<UserProfileInfoResp> queryProfileInfo() {
        return service.getPersonalProfile();
    }

    /**
     * 查询用户特征响应集合（内部融合计算：个人特征和身体特征的合并响应）
     *
     * @return 用户身体特征和个人特征的混合信息
     */
    public Observable<UserProfileInfoResp> queryProfileUserInfo() {
        // A one-element array lets the lambdas replace the body info, since captured locals must
        // be effectively final. It starts as an empty UserProfileInfo, so a failed body query
        // still leaves a non-null source for height and weight.
        final UserProfileInfo[] userProfileBodyInfo = {new UserProfileInfo()};
        return queryProfileFeatureData()
                .flatMap(bodyRestResponse -> {
                    // On failure the empty default stays, and its height and weight are copied
                    // later.
                    if (bodyRestResponse.getSuccess()) {
                        userProfileBodyInfo[0] = bodyRestResponse.getData();
                    }
                    // The personal query starts only after the body response arrives, and it runs
                    // even when the body query failed.
                    return queryProfileInfo();
                }).flatMap(persResponse -> {
                    // If the personal query fails, its response is passed on unchanged and the
                    // body data is dropped.
                    if (persResponse.getSuccess()) {
                        UserProfileInfo userProfilePersInfo = persResponse.getData();
                        // Only height and weight come from the body result; every other personal
                        // field is kept.
                        userProfilePersInfo.setHeight(userProfileBodyInfo[0].getHeight());
                        userProfilePersInfo.setWeight(userProfileBodyInfo[0].getWeight());
                        persResponse.setData(userProfilePersInfo);
                    }
                    // Emits the possibly updated personal response as a single cached item.
                    return Observable.just(persResponse).cache();
                });
    }


}
