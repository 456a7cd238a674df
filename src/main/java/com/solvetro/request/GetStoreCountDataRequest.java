/*
 * Fetches store statistics for a type taken from the entity's mode. On a 9001 result the rows are
 * parsed as a single StoreSale object, not a list, and handed to the UI; other codes produce no
 * callback.
 */
package com.solvetro.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.solvetro.bean.StoreSale;
import com.solvetro.listener.OnRequestListener;
import com.solvetro.model.WResult;

public class GetStoreCountDataRequest extends BaseRequest {

    /**
     * The two mode values callers can put in the entity; initEntity sends the chosen one as type.
     */
    public final static int TYPE_1 = 1;
    public final static int TYPE_2 = 2;

    private OnRequestListener onRequestListener = new OnRequestListener() {

        @Override
        public void onSuccess(WResult result) {
            if (result.getCode() == 9001) {
                // parseObject expects the rows to hold one JSON object rather than an array.
                StoreSale storeSale = JSON.parseObject(result.getRows(), StoreSale.class);
                sendDataToUI(storeSale);
            }
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long count, long current) {

        }

        @Override
        public void onError(int errorNo, String strMsg) {

        }
    };

    public GetStoreCountDataRequest(Context context) {
        super(context);
        setUrl("http://api.shop.example:8080/StoreApp/getEcmStatCount.do");
        setOnRequestListener(onRequestListener);
    }

    @Override
    public void initEntity() {
        super.initEntity();
        params.put("type", entity.getMode());
    }

}
