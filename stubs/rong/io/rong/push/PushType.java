// Stand-in for RongCloud IM push (io.rong.push.PushType): the channel a push came through.
package io.rong.push;

public enum PushType {
    RONG,
    XIAOMI,
    HUAWEI
}
