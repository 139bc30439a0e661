package com.huawei.hiresearch.sensor.utils;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.sensor.convert.ConvertibleSensorData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Re-wraps a list response into another response class, converting each element through
 * ConvertibleSensorData.
 */
public class MessageResponseConverter {

    /**
     * convert MessageDataResponse which data type is List<IT> to RT.
     *
     * @param response list response.
     * @param cls      new response type.
     * @param <RT>     response type.
     * @param <T>      list data type.
     * @param <IT>     inner data type.
     * @return RT object.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <RT extends MessageDataResponse<List<T>>, T, IT> Observable<RT> toObservable(MessageDataResponse<List<IT>> response, Class<RT> cls) {

        // source response and cls should not be null.
        if (null == response) {
            // A null response or class gives null, not an error Observable.
            return null;
        }

        if (null == cls) {
            return null;
        }

        // Any exception below becomes Observable.error, including one from iterating a null data
        // list on a successful response. The success result is wrapped with cache(), so later
        // subscribers replay the same response.
        try {
            // create an instance.
            RT newResponse = cls.newInstance();
            newResponse.setSuccess(response.getSuccess());
            newResponse.setCode(response.getCode());
            newResponse.setMessage(response.getMessage());

            // On failure only success, code and message are copied, and the data stays unset.
            if (newResponse.getSuccess()) {
                // get the new data
                List newData = new ArrayList<>();
                // Elements that are not ConvertibleSensorData are dropped, so the converted list
                // may be shorter than the source.
                for (Object obj : response.getData()) {

                    // not convertible object, continue
                    if (!(obj instanceof ConvertibleSensorData)) {
                        continue;
                    }

                    // convert to new object
                    newData.add(((ConvertibleSensorData) obj).convert());
                }

                // set it to response.
                newResponse.setData(newData);
            }

            // return as observable object.
            return Observable.just(newResponse).cache();

        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
