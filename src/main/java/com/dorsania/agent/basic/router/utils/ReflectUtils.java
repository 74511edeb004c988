package com.dorsania.agent.basic.router.utils;

/**
 * Creates objects from a class name, for implementations that are bound by name only.
 */
public class ReflectUtils {

    /**
     * @return a new instance made through the public no-arg constructor, or null when the class
     * can't be found or made.
     */
    public Object getInstanceByClassName(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
