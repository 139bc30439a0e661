/*
 * Reads user profile values in pairs, weight then height and gender then birthday, by calling kit
 * methods through the inherited invokeApiMethod. The second observable is subscribed only after
 * the first emits, so the calls run in sequence. The result takes the first call's status. It
 * switches to the second call's status only when the first succeeded and the second failed. Its
 * data holds whichever values came back successfully.
 */
package com.huawei.hiresearch.sensor.service;

import com.huawei.hihealth.HiHealthKitApi;
import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.user.UserProfileInfo;
import com.huawei.hiresearch.sensor.model.response.UserProfileInfoResp;
import com.huawei.hiresearch.sensor.service.base.BaseSensorService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class UserProfileService extends BaseSensorService {

    public UserProfileService(HiHealthKitApi kitApi, int timeout) {
        super(kitApi, timeout);
    }

    public Observable<UserProfileInfoResp> getBodyProfile() {
        // The kit method runs only when the observable is subscribed. If the method is not found,
        // the observable already holds a response with code 6701.
        Observable weightObservable = invokeApiMethod("getWeight");
        Observable heightObservable = invokeApiMethod("getHeight");

        // The response and profile objects are created once per call and changed inside the chain.
        // Subscribing to the returned observable again reuses and overwrites the same objects.
        UserProfileInfoResp rsp = new UserProfileInfoResp();
        UserProfileInfo profileData = new UserProfileInfo();
        return weightObservable
                .flatMap((Function<MessageDataResponse<Float>, ObservableSource>) response -> {
                    rsp.copyFrom(response);
                    if (response.getSuccess()) {
                        profileData.setWeight(response.getData());
                    }
                    return heightObservable;
                })
                .flatMap((Function<MessageDataResponse<Integer>, Observable<UserProfileInfoResp>>) response -> {
                    if (response.getSuccess()) {
                        profileData.setHeight(response.getData());
                    } else {
                        // Keep the first failure unless the earlier call succeeded
                        if (rsp.getSuccess()) {
                            rsp.copyFrom(response);
                        }
                    }
                    // Data is attached even after a failure. For example, if weight succeeds and
                    // height fails, the response is marked failed but still carries the weight.
                    rsp.setData(profileData);
                    return Observable.just(rsp).cache();
                });
    }

    public Observable<UserProfileInfoResp> getPersonalProfile() {
        Observable genderObservable = invokeApiMethod("getGender");
        Observable birthdayObservable = invokeApiMethod("getBirthday");

        UserProfileInfoResp rsp = new UserProfileInfoResp();
        UserProfileInfo profileData = new UserProfileInfo();
        return genderObservable
                .flatMap((Function<MessageDataResponse<Integer>, ObservableSource>) response -> {
                    rsp.copyFrom(response);
                    if (response.getSuccess()) {
                        profileData.setGender(response.getData());
                    }
                    return birthdayObservable;
                })
                .flatMap((Function<MessageDataResponse<Integer>, Observable<UserProfileInfoResp>>) response -> {
                    if (response.getSuccess()) {
                        profileData.setBirthday(response.getData());
                    } else {
                        if (rsp.getSuccess()) {
                            rsp.copyFrom(response);
                        }
                    }
                    // As in getBodyProfile, the profile is attached whatever the status, holding
                    // the gender and birthday values that succeeded.
                    rsp.setData(profileData);
                    return Observable.just(rsp).cache();
                });
    }
}
