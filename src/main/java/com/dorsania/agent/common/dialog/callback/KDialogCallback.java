/*
 * Dialog listener base where handling cancel is an optional override that does nothing by default.
 */
package com.dorsania.agent.common.dialog.callback;

public abstract class KDialogCallback implements IDialogListener {
    public void onDialogCancel(){

    }
}
