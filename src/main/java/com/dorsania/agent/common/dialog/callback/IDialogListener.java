/*
 * Contract for code that reacts when the user confirms a dialog.
 */
package com.dorsania.agent.common.dialog.callback;

public interface IDialogListener {
    void onDialogConfirm();
}
