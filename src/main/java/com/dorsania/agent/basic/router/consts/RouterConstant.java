/*
 * Declares the HostType annotation, kept in source only and allowed on parameters and fields,
 * whose array lists three host names.
 */
package com.dorsania.agent.basic.router.consts;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class RouterConstant {

    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HostType {
        String[] arrays = {"native", "reactnative", "link"};
    }
}
