/*
 * Registers the given token as a common header on the shared KHttp instance, under the key held in
 * TOKEN_KEY.
 */
package com.dorsania.agent.common.request.utils;

import com.dorsania.khttp.KHttp;
import com.dorsania.khttp.model.HttpHeaders;

public class KHttpUtils {

  public static String TOKEN_KEY = "E-AgentApp-Token";

  public static void updateCommonHeader(String token) {
    HttpHeaders headers = new HttpHeaders();
    headers.put(TOKEN_KEY, token);
      KHttp.getInstance().addCommonHeaders(headers);
  }
}
