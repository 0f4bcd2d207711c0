/*
 * Converts an IMediationPrivacyConfig into a SparseArray keyed by ids 262114 to 262118. Each entry
 * is a ValueGetter that calls the matching config method only when read, so answers follow the
 * config at read time. A null config yields null.
 */
package com.bytedance.sdk.openadsdk.mediation.init.valueset;

import android.util.SparseArray;

import com.alipay.internal.c;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import java.util.List;

public class MediationPrivacyValues {

    // Packs the privacy config into a value set of getters read on demand.
    public static final SparseArray<Object> buildValues(IMediationPrivacyConfig config) {
        c kv = c.a();
        if(config == null) return null;

        // The two list getters come first, then three flag getters; each returns whatever the
        // config gives, null included, with no copy made here.
        kv.g(262114, new ValueSet.ValueGetter<List>() {
            @Override
            public List get() {
                return config.getCustomAppList();
            }
        });

        kv.g(262115, new ValueSet.ValueGetter<List>() {
            @Override
            public List get() {
                return config.getCustomDevImeis();
            }
        });

        kv.g(262116, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.isCanUseOaid();
            }
        });

        kv.g(262117, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.isLimitPersonalAds();
            }
        });

        kv.g(262118, new ValueSet.ValueGetter<Boolean>() {
            @Override
            public Boolean get() {
                return config.isProgrammaticRecommend();
            }
        });
        return kv.k().sparseArray();
    }
}
