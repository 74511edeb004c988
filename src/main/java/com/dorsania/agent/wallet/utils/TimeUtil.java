package com.dorsania.agent.wallet.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {  /**     * @param strDate 需要进行格式化的单个时间          * @param newFormat 新时间格式  如：yyyy-MM-dd HH:mm:ss   
     * @param initFormat 原先的时间格式  如：yyyy-MM-dd HH:mm:ss    
     * @return 格式化后的新时间 */    
    public static String getStringDateChange(String strDate,String newFormat , String initFormat){        Date date = strToDate(strDate,initFormat);        
        SimpleDateFormat simpleSF = new SimpleDateFormat(newFormat);        
        // A date that does not match initFormat is returned as it came.
        return date == null ? strDate : simpleSF.format(date);    
    }    
    // 根据时间格式把字符串转换为时间    
    public static Date strToDate(String strDate, String format) {        
        // A new formatter on every call keeps this static method usable from several threads,
        // since SimpleDateFormat is not thread-safe.
        SimpleDateFormat simpleSF = new SimpleDateFormat(format);        
        Date date = null;        
        try {            
            date = simpleSF.parse(strDate);        
        } catch (ParseException e) {  
            e.printStackTrace();        
        }        
        // Returns null when strDate does not match format; the parse error is only printed and
        // never rethrown.
        return date;    
    }
}
