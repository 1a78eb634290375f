/*
 * Subclasses supply id, type and flag through the three abstract getters; no state is held here.
 */
package com.mivaro.data.entity;

/**
 * A team or player that can be followed: the payload of the follow refresh on RxBus.
 */
public abstract class FollowData {

    public abstract String getFollowId();

    public abstract int getFollowType();

    public abstract int getFollowFlag();
}
