/*
 * Serializable holder of three login flags. Only isCus and isErrorManMachineAuth expose them.
 */
package com.dorsania.agent.login.entity;

import java.io.Serializable;

public class LoginResult implements Serializable {
    /**
     * IsErrorThree has no getter and appears only in toString.
     */
    private boolean IsErrorThree;
    private boolean IsErrorManMachineAuth;
    private boolean IsCus;

    public boolean isCus() {
        return IsCus;
    }

    public boolean isErrorManMachineAuth() {
        return IsErrorManMachineAuth;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "IsErrorThree=" + IsErrorThree +
                ", IsErrorManMachineAuth=" + IsErrorManMachineAuth +
                ", IsCus=" + IsCus +
                '}';
    }
}
