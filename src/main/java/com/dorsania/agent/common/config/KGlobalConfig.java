/*
 * Reads global display values, namely the service and call phone numbers and the about-us title
 * and content, from one shared instance. Each getter rereads its key through the inherited get
 * with an empty string as the default. The class defines no setters, so it only reads these keys.
 */
package com.dorsania.agent.common.config;

import com.dorsania.agent.basic.config.AbsConfig;

public class KGlobalConfig extends AbsConfig {

    private String servicePhone;

    public String getServicePhone() {
        servicePhone = (String) get("servicePhone", "");
        return servicePhone;
    }

    private String callPhone;

    public String getCallPhone() {
        callPhone = (String) get("callPhone", "");
        return callPhone;
    }

    private String aboutUsTitle;

    public String getAboutUsTitle() {
        aboutUsTitle = (String) get("aboutUsTitle", "");
        return aboutUsTitle;
    }

    private String aboutUsContent;

    public String getAboutUsContent() {
        aboutUsContent = (String) get("aboutUsContent", "");
        return aboutUsContent;
    }


    /**
     * The holder class builds the single instance on the first call, and every caller shares it.
     */
    public static synchronized KGlobalConfig getInstance() {
        return KGlobalConfig.Holder.INSTANCE;
    }

    private static class Holder {
        private static final KGlobalConfig INSTANCE = new KGlobalConfig();
    }


    private KGlobalConfig() {
        super("GlobalConfig", "KGlobalConfig.json");
    }


}
