package com.windmill.sdk.reward;

/**
 * Stand-in for the WindMill (ToBid) ad SDK's reward of a watched ad.
 */
public class WMRewardInfo {
}
