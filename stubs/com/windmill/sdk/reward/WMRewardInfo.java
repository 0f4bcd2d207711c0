/*
 * Stand-in for the WindMill (ToBid) ad SDK's reward of a watched ad.
 */
package com.windmill.sdk.reward;

public class WMRewardInfo {
}
