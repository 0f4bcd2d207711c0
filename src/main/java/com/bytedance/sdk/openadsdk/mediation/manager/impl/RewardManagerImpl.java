/*
 * Implements MediationRewardManager by building, for each method, a SparseArray request with an
 * action id from 270001 to 270007 under -99999987 and the expected result class under -99999985.
 * The request is then passed to the invoker. List replies default to empty and each element is
 * unwrapped and wrapped. Single eCPM replies are always wrapped in a new
 * MediationAdEcpmInfoWrapper.
 */
package com.bytedance.sdk.openadsdk.mediation.manager.impl;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.common.bridge.convert.ObjectUnwrapper;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class RewardManagerImpl implements MediationRewardManager {

    // Each call passes the action id under -99999987 and the expected result type under -99999985.
    private final Function<SparseArray<Object>,Object > invoker;

    public RewardManagerImpl(Function<SparseArray<Object>,Object > invoker) {
        // Falls back to com.alipay.internal.c.c_3 when no invoker is given, so later calls never
        // hit a null field.
        this.invoker = invoker == null ? com.alipay.internal.c.c_3 : invoker;
    }

    @Override
    public boolean isReady() {
        SparseArray<Object> args = new SparseArray<>(1);

        args.put(-99999987,270001);
        // The primitive class boolean.class is sent as the expected type, while the reply is read
        // as a Boolean object and unboxed on return, so a null reply throws NullPointerException.
        args.put(-99999985,boolean.class);
        Boolean ready= (Boolean) invoker.apply(args);
        return ready;
    }

    @Override
    public List<MediationAdLoadInfo> getAdLoadInfo() {
        SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987,270002);
        args.put(-99999985,List.class);
        List result = (List) invoker.apply(args);
        // A null reply becomes an empty list; each element then goes through ObjectUnwrapper
        // before being wrapped, so one raw entry yields one MediationAdLoadInfoWrapper.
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
        // The keys are put in the opposite order here, which makes no difference since SparseArray
        // looks entries up by key.
        args.put(-99999985,Object.class);
        args.put(-99999987,270004);
        return new MediationAdEcpmInfoWrapper(ObjectUnwrapper.unwrap(invoker.apply(args)));
    }

    @Override
    public List<MediationAdEcpmInfo> getCacheList() {
        SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987,270005);
        args.put(-99999985,List.class);
        List result = (List) invoker.apply(args);

        // Same null handling as the other list methods: no reply gives an empty, newly allocated
        // result list.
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
        // A wrapper is built even from a null reply, so callers always get an object back.
        return new MediationAdEcpmInfoWrapper(ObjectUnwrapper.unwrap(invoker.apply(args)));
    }

    @Override
    public void destroy() {
        SparseArray<Object> args = new SparseArray<>(1);
        args.put(-99999987,270007);
        args.put(-99999985,Void.class);
        // The reply is discarded, so destroy gives the caller no sign of whether action 270007
        // succeeded.
        invoker.apply(args);
    }
}
