package com.dorsania.agent.personal.widget.photo;

/**
 * Reports the outcome of saving a clipped image.
 */
public interface IClip {
    /**
     * 保存成功
     *
     * @param filePath 路径
     * @param state    1 成功，0 失败
     * @param msg      结果描述
     */
    void onClipSave(String filePath, int state, String msg);

    /**
     * 保存失败
     *
     * @param error 错误信息
     */
    void onClipError(String error);

}
