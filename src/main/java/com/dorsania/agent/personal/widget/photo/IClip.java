package com.dorsania.agent.personal.widget.photo;

/**
 * Reports the outcome of saving a clipped image.
 */
public interface IClip {
    /**
     * 保存成功
     *
     * @param filePath 路径
     * @param width    宽
     * @param height   高
     */
    void onClipSave(String filePath, int width, String height);

    /**
     * 保存失败
     *
     * @param error 错误信息
     */
    void onClipError(String error);

}
