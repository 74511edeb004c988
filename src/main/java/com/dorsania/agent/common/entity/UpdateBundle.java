/*
 * Serializable, read-only holder for an update check result: a file reference, its MD5 digest, and
 * whether an update applies.
 */
package com.dorsania.agent.common.entity;

import java.io.Serializable;

public class UpdateBundle implements Serializable {
    private String file;

    private String md5;

    private boolean update;

    public String getFile() {
        return file;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isUpdate() {
        return update;
    }

    @Override
    public String toString() {
        // String fields are quoted, so a null field prints as file='null'.
        return "UpdateBundle{" +
                "file='" + file + '\'' +
                ", md5='" + md5 + '\'' +
                ", update=" + update +
                '}';
    }
}
