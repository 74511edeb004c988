/*
 * Checks a host type against RouterConstant.HostType.arrays while ignoring case, either as a yes
 * or no answer or by returning the list's own spelling.
 */
package com.dorsania.agent.basic.router.utils;

import com.dorsania.agent.basic.router.consts.RouterConstant;

public class KRouterUtils {
    public static boolean isHostTypeValid(String hostType){
        String[] arrays = RouterConstant.HostType.arrays;
        for (String type : arrays){
            if(type.equalsIgnoreCase(hostType)){
                return true;
            }
        }
        return false;
    }

    public static String getHostTypeValue(String hostType){
        String[] arrays = RouterConstant.HostType.arrays;
        for (String type : arrays){
            if(type.equalsIgnoreCase(hostType)){
                return type;
            }
        }
        // No match, including a null input, gives an empty string rather than null.
        return "";
    }
}
