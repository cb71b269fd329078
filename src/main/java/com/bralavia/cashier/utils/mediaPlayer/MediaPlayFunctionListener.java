/*
 * Callbacks that implementers use to react to changes in media playback control state.
 */
package com.bralavia.cashier.utils.mediaPlayer;

public interface MediaPlayFunctionListener {
    void prepared();

    void start();

    void pause();

    void stop();

    void reset();
}
