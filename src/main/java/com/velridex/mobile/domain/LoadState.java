/*
 * Two load-state codes, idle 0 and loading 1, implicitly public static final as interface fields.
 */
package com.velridex.mobile.domain;

public interface LoadState {
    public int LOADSTATE_IDLE=0;
    public int LOADSTATE_LOADING=1;
}
