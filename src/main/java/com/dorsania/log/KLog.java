package com.dorsania.log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * KLog 是一个用于日志打印的工具类，封装了第三方的 Logger 框架。
 */
public class KLog {

  /**
   * 初始化 Logger 框架
   *
   * @param tag         全局统一的 TAG 日志信息
   * @param showThreadInfo  是否显示线程信息
   * @param isLoggable  是否打印
   */
  public static void init(final String tag, final boolean showThreadInfo, final boolean isLoggable) {
    //终端输出策略
    PrettyFormatStrategy.Builder prettyFormatStrategyBuilder = PrettyFormatStrategy.newBuilder();
    // Each call adds another console adapter and another disk adapter, so call this once; a second
    // call would print every message twice.
    prettyFormatStrategyBuilder.showThreadInfo(showThreadInfo);
    prettyFormatStrategyBuilder.tag(tag);
    PrettyFormatStrategy prettyFormatStrategy = prettyFormatStrategyBuilder.build();
    // This override ignores priority and tag, so isLoggable turns all console output on or off at
    // once.
    Logger.addLogAdapter(new AndroidLogAdapter(prettyFormatStrategy) {
      @Override
      public boolean isLoggable(int priority, String tag) {
        return isLoggable;
      }
    });

    //文件输出策略
    CsvFormatStrategy.Builder formatStrategyBuilder = CsvFormatStrategy.newBuilder();
    formatStrategyBuilder.tag(tag);
    CsvFormatStrategy csvFormatStrategy = formatStrategyBuilder.build();
    // The disk adapter has no such override, so file output happens whatever isLoggable is.
    Logger.addLogAdapter(new DiskLogAdapter(csvFormatStrategy));
  }

  /**
   * 打印日志
   *
   * @param message   日志内容
   * @param args      不定参数列表
   */
  public static void d(String message, Object... args) {
    // When args are given, message is used as a format string, so a literal percent sign in it
    // must be escaped.
    Logger.d(message, args);
  }

  /**
   * 打印任意类型对象
   */
  public static void d(Object object) {
    Logger.d(object);
  }

  /**
   * 打印异常信息
   *
   * @param message   异常信息
   * @param args      不定参数列表
   */
  public static void e(String message, Object... args) {
    Logger.e(null, message, args);
  }

  /**
   * 打印应用程序中的异常信息
   *
   * @param throwable 异常
   * @param message   异常信息
   * @param args      不定参数列表
   */
  public static void e(Throwable throwable, String message, Object... args) {
    Logger.e(throwable, message, args);
  }

  /**
   * 打印一些正常的信息
   *
   * @param message 日志内容
   * @param args    不定参数列表
   */
  public static void i(String message, Object... args) {
    Logger.i(message, args);
  }

  /**
   * 打印警告类信息，一般表示有异常，但不影响主体逻辑
   *
   * @param message   警告日志信息
   * @param args      不定参数列表
   */
  public static void w(String message, Object... args) {
    Logger.w(message, args);
  }
}
