/*
 * Converts segment user info into a SparseArray keyed by ids 265001 to 265007. Every field is read
 * once, at call time, so later edits to the object are not reflected; a null input yields null.
 */
package com.bytedance.sdk.openadsdk.mediation.init.valueset;

import android.util.SparseArray;

import com.alipay.internal.c;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

public class MediationSegmentValues {

    // Packs the segment user info into a value set of plain values.
    public static final SparseArray<Object> buildValues(MediationConfigUserInfoForSegment config) {
        c kv = c.a();
        if(config == null) return null;
        kv.g(265007,config.getCustomInfos());
        kv.h(265001,config.getUserId());
        kv.h(265002,config.getChannel());
        kv.h(265003,config.getSubChannel());
        kv.e(265004,config.getAge());
        kv.h(265005,config.getGender());
        kv.h(265006,config.getUserValueGroup());
        return kv.k().sparseArray();
    }
}
