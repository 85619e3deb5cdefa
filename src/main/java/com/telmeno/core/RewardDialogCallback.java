/*
 * Lets a reward view drive the dialog that hosts it without holding the dialog itself.
 */
package com.telmeno.core;

/**
 * The dialog that hosts a reward view: closing, jumping to a protocol and finishing its page.
 */
public interface RewardDialogCallback {
    void requestClose();

    void handleJump(String protocol);

    boolean isAutoPop();

    void finishPage();
}
