/*
 * Implements MediationFullScreenManager by forwarding each method to one invoker function as a
 * small SparseArray request. The request holds an action id from 270001 to 270007 and the expected
 * result class. List replies are null-checked, then each raw element is unwrapped by
 * ObjectUnwrapper and wrapped as a load or eCPM info object. The class keeps no state besides the
 * invoker.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.impl;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.common.bridge.convert.ObjectUnwrapper;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class FullScreenManagerImpl implements MediationFullScreenManager {

    // Each call passes the action id under -99999987 and the expected result type under -99999985.
    private final Function<SparseArray<Object>, Object> invoker;

    public FullScreenManagerImpl(Function<SparseArray<Object>, Object> invoker) {
        // A null invoker is replaced by com.alipay.internal.c.c_3, so the field is never null
        // after construction.
        this.invoker = invoker == null ? com.alipay.internal.c.c_3 : invoker;
    }

    @Override
    public boolean isReady() {
        SparseArray<Object> args = new SparseArray<>(1);

        args.put(-99999987,270001);
        args.put(-99999985,Boolean.class);
        // The cast unboxes the reply, so the invoker must return a non-null Boolean for action
        // 270001 or this throws NullPointerException.
        return (boolean) invoker.apply(args);
    }

    @Override
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987,270002);
        args.put(-99999985,List.class);
        List result = (List) invoker.apply(args);
        // A null reply is treated as an empty list, so callers get an empty list rather than null.
        // For example, two raw entries give two MediationAdLoadInfoWrapper objects in the same
        // order.
        List from = result == null ? new ArrayList(0) : result;
        List<MediationAdLoadInfo> to  = new ArrayList<>();
        for(Object o : from) {
            to.add(new MediationAdLoadInfoWrapper(ObjectUnwrapper.unwrap(o)));
        }
        return to;
    }

    @Override
    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() {
        SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987,270003);
        args.put(-99999985,List.class);
        List result = (List) invoker.apply(args);
        // The result is a new list on each call, filled in the reply's order, so changing it does
        // not touch the invoker's list.
        List from = result == null ? new ArrayList(0) : result;
        List<MediationAdEcpmInfo> to  = new ArrayList<>();
        for(Object o : from) {
            to.add(new MediationAdEcpmInfoWrapper(ObjectUnwrapper.unwrap(o)));
        }
        return to;
    }

    @Override
    public MediationAdEcpmInfo getBestEcpm() {
        SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987,270004);
        args.put(-99999985,Object.class);
        // A new wrapper is made whatever the invoker returns, so this method never returns null,
        // even if the invoker returns null.
        return new MediationAdEcpmInfoWrapper(ObjectUnwrapper.unwrap(invoker.apply(args)));
    }

    @Override
    public List<MediationAdEcpmInfo> getCacheList() {
        SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987,270005);
        args.put(-99999985,List.class);
        List result = (List) invoker.apply(args);
        List from = result == null ? new ArrayList(0) : result;
        List<MediationAdEcpmInfo> to  = new ArrayList<>();
        for(Object o : from) {
            to.add(new MediationAdEcpmInfoWrapper(ObjectUnwrapper.unwrap(o)));
        }
        return to;
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987,270006);
        args.put(-99999985,Object.class);
        return new MediationAdEcpmInfoWrapper(ObjectUnwrapper.unwrap(invoker.apply(args)));
    }

    @Override
    public void destroy() {
        SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987,270007);
        args.put(-99999985,Void.class);
        // The reply is discarded; Void.class is the declared result type for action 270007.
        invoker.apply(args);
    }
}
