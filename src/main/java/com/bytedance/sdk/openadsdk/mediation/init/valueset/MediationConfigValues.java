/*
 * Converts an IMediationConfig into a SparseArray keyed by fixed ids from 264101 to 264111, which
 * a caller then passes on. Most settings are registered as ValueGetter objects that call back into
 * the config only when get() runs. The segment user info is instead converted at once by
 * MediationSegmentValues into a nested SparseArray. A null config yields null rather than an empty
 * array.
 */
package com.bytedance.sdk.openadsdk.mediation.init.valueset;

import android.util.SparseArray;

import com.alipay.internal.c;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig;

import java.util.Map;

import org.json.JSONObject;

public class MediationConfigValues {

    // Packs the config into a value set; most entries are getters read on demand.
    public static final SparseArray<Object> buildValues(IMediationConfig config) {
        c kv = c.a();
        // A null config returns null, so callers must handle a missing result rather than expect
        // an empty array.
        if(config == null) return null;
        // Each anonymous getter captures config, so a getter invoked later reads the config's
        // value at that moment, not its value when buildValues ran.
        kv.g(264101,new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return config.getPublisherDid();
            }
        });
        kv.g(264102,new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.isOpenAdnTest();
            }
        });
        // Unlike the getters, this entry is built now: a non-null user info becomes a nested
        // SparseArray from MediationSegmentValues and a null one is passed as null, so later
        // changes to the segment object are not seen here.
        kv.g(264103,
                config.getMediationConfigUserInfoForSegment() != null ?
                        MediationSegmentValues.buildValues(config.getMediationConfigUserInfoForSegment()) :
                        null
                );
        kv.g(264104, new ValueSet.ValueGetter<Map>() {
            @Override
            public Map get() {
                return config.getLocalExtra();
            }
        });
        kv.g(264105, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.getHttps();
            }
        });
        kv.g(264106, new ValueSet.ValueGetter<JSONObject>() {
            @Override
            public JSONObject get() {
                return config.getCustomLocalConfig();
            }
        });
        kv.g(264107, new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return config.getOpensdkVer();
            }
        });
        kv.g(264108, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.isWxInstalled();
            }
        });
        kv.g(264109, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.isSupportH265();
            }
        });
        kv.g(264110, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.isSupportSplashZoomout();
            }
        });
        kv.g(264111, new ValueSet.ValueGetter<String>() {
            @Override
            public String get() {
                return config.wxAppId();
            }
        });
        // The array is taken from kv only after all eleven keys, 264101 to 264111, have been
        // given; key 264103 may hold null.
        return kv.k().sparseArray();
    }
}
